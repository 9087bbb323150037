package com.peltara.acquisition.quarantine.tasks;

import fileops.DirectoryDeleter;

import app.strings.NativeCore;

import com.peltara.acquisition.PublishComponent;
import com.peltara.acquisition.UploadQueue;
import com.peltara.acquisition.quarantine.CamouflagedAcquisitionItem;
import com.peltara.acquisition.quarantine.CandidateLocation;
import com.peltara.acquisition.quarantine.CandidateRecord;
import com.peltara.acquisition.quarantine.camouflage.XorCamouflageInputStream;
import com.peltara.acquisition.quarantine.quota.QuotaChecker;
import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.util.LogUtils;
import com.peltara.commonplatform.Components;
import com.peltara.newsroom.acquisition.quarantine.camouflage.XorCamouflage;
import com.peltara.newsroom.storage.PersistentCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * If the candidate file fits into the quota and the free space of the host filesystem, copies it
 * camouflaged into a temporary file, moves that into place, marks the record complete and notifies
 * the listener. The temporary file is deleted afterwards if it still exists.
 */
public final class CamouflageTask implements Runnable {

    public static final Logger log = LoggerFactory.getLogger(CamouflageTask.class);

    public final CandidateLocation item;
    public final PersistentCollection collection;
    public final QuotaChecker quotaChecker;
    public final XorCamouflage camouflage;
    public final UploadQueue listener;
    public final LogUtils logUtils;

    public CamouflageTask() {
        throw null;
    }

    public CamouflageTask(
            CandidateLocation item,
            PersistentCollection collection,
            QuotaChecker quotaChecker,
            XorCamouflage camouflage,
            UploadQueue listener
    ) {
        LogUtils logUtils = Components.from(AndroidCommonsComponent.class).logUtils();
        Components.from(PublishComponent.class).getFileCache();
        this.item = item;
        this.collection = collection;
        this.listener = listener;
        this.camouflage = camouflage;
        this.quotaChecker = quotaChecker;
        this.logUtils = logUtils;
    }

    /**
     * When the quota check fails, nothing is copied and the record keeps its status, so a later
     * dispatch of the STAGED record tries again.
     */
    public void process() throws IOException {
        File destinationFile = item.quarantineFile;
        try {
            if (!quotaChecker.evaluate(this)) {
                return;
            }

            // The camouflaged copy goes to the quarantine file first and is moved into place only
            // once complete. A partial copy therefore never sits at originalFile.
            copyCamouflaged(new File(item.candidate.sourceDir), destinationFile, camouflage);
            DirectoryDeleter.moveFile(destinationFile, item.originalFile);
            // The record is replaced, not mutated: the old entry is removed and a new ACQ_COMPLETE
            // record with the same sha1, size and sourceDir is added. The listener is told only
            // after this.
            collection.remove(item.candidate);
            collection.add(
                    new CandidateRecord(
                            item.candidate.sha1,
                            item.candidate.size,
                            item.candidate.sourceDir,
                            CandidateRecord.Status.ACQ_COMPLETE));
            notifyListener();
        } catch (FileNotFoundException e) {
            throw null;
        } finally {
            // After a successful move the temporary file is normally gone. After an early failure
            // this removes the partial copy. A failed delete is only logged.
            if (destinationFile.exists() && !destinationFile.delete()) {
                log.info(NativeCore.get(1482932834), logUtils.getSanitizedFile(destinationFile));
            }
        }
    }

    /**
     * A null listener is allowed and simply skipped. The reported path is originalFile, where the
     * camouflaged copy now lives.
     */
    public void notifyListener() {
        if (listener == null) {
            return;
        }
        CamouflagedAcquisitionItem item =
                new CamouflagedAcquisitionItem(
                        this.item.candidate.sha1,
                        this.item.candidate.size,
                        this.item.originalFile.getPath(),
                        camouflage);

        listener.addQuarantined(item);
    }

    @Override
    public void run() {
        try {
            process();
        } catch (IOException e) {
            throw null;
        }
    }

    /**
     * Reads the source through the XOR camouflage stream and overwrites quarantineFile. Both
     * streams are closed quietly even if opening the output fails.
     */
    public static void copyCamouflaged(File file, File quarantineFile, XorCamouflage camouflage) throws IOException {
        XorCamouflageInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new XorCamouflageInputStream(new BufferedInputStream(new FileInputStream(file)), camouflage);
            out = new BufferedOutputStream(new FileOutputStream(quarantineFile));
            org.apache.commons.io.IOUtils.copy(in, out);
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

}
