package com.peltara.acquisition.quarantine.tasks;

import com.peltara.acquisition.quarantine.CandidateRecord;
import com.peltara.newsroom.storage.PersistentCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

/**
 * Marks records whose sha1 is in {@link #ids} as removed.
 */
public final class MarkRemovedTask implements Runnable {

    public final static Logger log = LoggerFactory.getLogger(MarkRemovedTask.class);

    public final ArrayList<String> ids;
    public final PersistentCollection collection;

    public MarkRemovedTask(PersistentCollection collection, ArrayList<String> ids) {
        this.collection = collection;
        this.ids = ids;
    }

    @Override
    public void run() {
        // A matching record is replaced by a REMOVED copy with the same sha1, size and sourceDir.
        // DispatchTask then routes it to DeleteFileTask.
        for (Object i : collection) {
            CandidateRecord record = (CandidateRecord) i;
            // Each check scans the ids list in full; duplicate ids have no extra effect.
            if (ids.contains(record.sha1)) {
                collection.remove(record);
                collection.add(
                        new CandidateRecord(
                                record.sha1,
                                record.size,
                                record.sourceDir,
                                CandidateRecord.Status.REMOVED));
            }
        }
    }

}
