/*
 * Declares operations to clear, list and insert RTTProbeEntity records.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.db;

import java.util.ArrayList;

public interface RttDao {
    void clear();

    ArrayList<RTTProbeEntity> getAll();

    long insert(RTTProbeEntity rTTProbeEntity);
}
