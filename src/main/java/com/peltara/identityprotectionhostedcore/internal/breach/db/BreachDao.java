/*
 * Declares the stored-breach operations: full and id-only reads, lookups by id, timestamp and
 * status updates, two parameterless statements, and batch insert, delete and update.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

import java.util.ArrayList;

public interface BreachDao {
    ArrayList<BreachDetail> getAll();

    ArrayList<String> getAllIds();

    BreachDetail getById(String id);

    Boolean isFlagged(String id);

    void updateTimestamp(String id, long timestamp);

    /**
     * Returns the number of rows the status update changed.
     */
    int updateStatus(String id, long timestamp);

    void deleteAll();

    void clearCache();

    void insert(ArrayList<BreachDetail> breaches);

    void delete(ArrayList<BreachDetail> breaches);

    int update(ArrayList<BreachSummary> breaches);
}
