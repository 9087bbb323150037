package com.peltara.acquisition.quarantine.tasks;

import com.peltara.acquisition.quarantine.CandidateRecord;
import com.peltara.newsroom.storage.PersistentCollection;

import java.util.ArrayList;

public final class AddMissingItemsTask implements Runnable {

    public final PersistentCollection collection;
    public final ArrayList items;

    public AddMissingItemsTask(PersistentCollection collection, ArrayList items) {
        this.collection = collection;
        this.items = items;
    }

    @Override
    public void run() {
        // A record is added only when contains reports it absent, so duplicates in items or a
        // second run leave one copy each.
        for (Object i : items) {
            CandidateRecord item = (CandidateRecord) i;
            if (!collection.contains(item)) {
                collection.add(item);
            }
        }
    }

}
