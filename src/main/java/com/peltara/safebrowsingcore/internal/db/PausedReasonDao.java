/*
 * Data access declarations for PausedReasonRecord rows: look up and count by
 * SafeBrowsingPausedReasonType, fetch all, insert one returning a long, and delete all.
 */
package com.peltara.safebrowsingcore.internal.db;

import androidx.annotation.NonNull;

import java.util.List;

import metrics.SafeBrowsingPausedReason;

public interface PausedReasonDao {
    LongIdList findByType(@NonNull SafeBrowsingPausedReason.SafeBrowsingPausedReasonType type);

    @NonNull
    List<PausedReasonRecord> getAll();

    int countByType(@NonNull SafeBrowsingPausedReason.SafeBrowsingPausedReasonType type);

    long insert(@NonNull PausedReasonRecord entity);

    void deleteAll();

}
