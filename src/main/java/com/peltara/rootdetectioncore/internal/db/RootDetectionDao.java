/*
 * Room data access contract for stored root detection entries: counting, lookups, single inserts
 * and deletes, and a bulk delete by response kind. insert returns the new row id. The one default
 * method is built on findSince and filters in memory rather than by query.
 */
package com.peltara.rootdetectioncore.internal.db;

import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.security.threatnet.kb.ResponseKind;

import java.util.ArrayList;

public interface RootDetectionDao {
    int count();

    int countByResponseKind(ResponseKind responseKind);

    RootDetectionEntry findByIdAndCategory(long threatId, RootDetectionStatus.Category category);

    ArrayList<RootDetectionEntry> findSince(long since);

    ArrayList<RootDetectionEntry> findByCategory(RootDetectionStatus.Category category);

    void delete(RootDetectionEntry entry);

    long insert(RootDetectionEntry entry);

    ArrayList<AnomalousFirmwareClassification> findClassificationsByResponseKind(ResponseKind responseKind);

    void deleteByResponseKind(ResponseKind responseKind);

    /**
     * The stored entries of the given threat id, whatever their category (every stored entry is
     * at or after time 0).
     */
    default ArrayList<RootDetectionEntry> findCurrentFirmwareThreats(long threatId) {
        ArrayList<RootDetectionEntry> entries = new ArrayList<>();
        // Loads every entry from time 0 and keeps those whose threatId equals the argument, so the
        // cost grows with the whole table.
        for (RootDetectionEntry entry : findSince(0L)) {
            if (entry.threatId == threatId) {
                entries.add(entry);
            }
        }
        return entries;
    }
}
