package com.peltara.acquisition.quarantine.tasks;

import com.peltara.acquisition.UploadQueue;
import com.peltara.acquisition.quarantine.CamouflagedAcquisitionItem;
import com.peltara.acquisition.quarantine.CandidateLocation;
import com.peltara.acquisition.quarantine.CandidateLocation.CandidateLocator;
import com.peltara.acquisition.quarantine.CandidateRecord;
import com.peltara.newsroom.acquisition.quarantine.camouflage.XorCamouflage;
import com.peltara.newsroom.storage.PersistentCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

/**
 * Notifies the listener of every record in the collection that is complete and removes all
 * other records from the collection.
 */
public final class NotifyCamouflagedTask implements Runnable {

    public final static Logger log = LoggerFactory.getLogger(NotifyCamouflagedTask.class);

    public final PersistentCollection collection;
    public final XorCamouflage camouflage;
    public final CandidateLocator recordLookup;
    public final UploadQueue listener;

    public NotifyCamouflagedTask(
            PersistentCollection collection,
            XorCamouflage camouflage,
            CandidateLocator recordLookup,
            UploadQueue listener
    ) {
        this.collection = collection;
        this.camouflage = camouflage;
        this.recordLookup = recordLookup;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Incomplete records are gathered and removed after the loop, so the collection is not
        // changed while it is being iterated.
        ArrayList<CandidateRecord> incomplete = new ArrayList<>(collection.size());
        for (CandidateRecord candidateRecord : (PersistentCollection<CandidateRecord>) collection) {
            // Only ACQ_COMPLETE records are reported. Every other status is dropped from the
            // collection; only records are removed here, and no files are touched.
            if (candidateRecord.status == CandidateRecord.Status.ACQ_COMPLETE) {
                // The locator supplies the originalFile path reported for each record.
                CandidateLocation candidateLocation = recordLookup.locate(candidateRecord);
                CamouflagedAcquisitionItem item =
                        new CamouflagedAcquisitionItem(
                                candidateRecord.sha1,
                                candidateRecord.size,
                                candidateLocation.originalFile.getPath(),
                                camouflage);

                // Unlike CamouflageTask.notifyListener, this has no null check, so the listener
                // must be non-null here.
                listener.addQuarantined(item);
            } else {
                incomplete.add(candidateRecord);
            }
        }

        collection.removeAll(incomplete);
    }

}
