/*
 * Declares lookup by guid, listing, inserting, and deleting by a list of guids for
 * UrlDetectionEvent records.
 */
package com.peltara.safebrowsingcore.internal.urldetectioneventguid;

import java.util.ArrayList;

public interface UrlDetectionEventDao {
    UrlDetectionEvent findByGuid(String str);

    ArrayList<UrlDetectionEvent> getAll();

    long insert(UrlDetectionEvent urlDetectionEvent);

    void delete(ArrayList<String> arrayList);
}
