package com.peltara.rootdetectioncore.internal.db;

import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.security.threatnet.kb.ResponseKind;

import java.util.ArrayList;

/**
 * RootDetectionRepository wraps insert and delete in its lock; it takes no lock around the other
 * queries.
 */
public interface RootDetectionDao {
    int count();

    int countByResponseKind(ResponseKind responseKind);

    RootDetectionEntry findByIdAndCategory(long threatId, RootDetectionStatus.Category category);

    ArrayList<RootDetectionEntry> findSince(long since);

    ArrayList<RootDetectionEntry> findByCategory(RootDetectionStatus.Category category);

    void delete(RootDetectionEntry entry);

    /**
     * Returns the new row id, which the repository logs.
     */
    long insert(RootDetectionEntry entry);

    ArrayList<RootDetectionEntry> findByResponseKind(ResponseKind responseKind);

    void deleteByResponseKind(ResponseKind responseKind);
}
