/*
 * Runs one of two jobs, chosen by taskId. Id 0 prepares a reader session's files and then queues a
 * StartReaderTask; any other id connects an NFC tag and starts parsing. For id 0, initPaths is
 * called first. A data file is then copied from externalPath to dataPath when only the legacy copy
 * exists. Next an obsolete file and a directory under dataPath are removed, and the ASN.1 parser
 * is set up with the session's parser context. Only after all that is startReaderTask handed to
 * the work executor. The three Object fields are cast differently for each job, so the
 * constructor's argument order must match the taskId.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import com.peltara.androidcommons.util.FileUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import asn1.Asn1Parser;
import logging.AppLogger;
import app.relay.SessionReportTask;
import app.scanner.ui.ScanCompletionCallback;
import strings.StringLookup;
import text.StringBuilders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class CacheMigrationTask
implements Runnable {
    /**
     * Chooses the job in run: 0 is the session migration, and every other value takes the NFC
     * path.
     */
    public final int taskId;
    public final Object primaryArg;
    public final Object secondaryArg;
    public final Object tertiaryArg;

    public CacheMigrationTask(Object object, Object object2, Object object3, int n) {
        this.taskId = n;
        this.primaryArg = object;
        this.secondaryArg = object2;
        this.tertiaryArg = object3;
    }

    @Override
    public final void run() {
        // Case 0 has no body and falls out of the switch to the migration code below, while the
        // default branch returns on its own.
        switch (this.taskId) {
            default: {
                ResultsProcessor resultsProcessor = (ResultsProcessor)this.primaryArg;
                IUniversalNfcTag iUniversalNfcTag = (IUniversalNfcTag)this.secondaryArg;
                TransceiverResultCallback transceiverCallback = (TransceiverResultCallback)this.tertiaryArg;
                resultsProcessor.getClass();
                iUniversalNfcTag.connect();
                // The timeout is only raised to 15000, never lowered, so a tag already set higher
                // keeps its value.
                if (iUniversalNfcTag.getTransceiveTimeout() < 15000) {
                    iUniversalNfcTag.setTransceiveTimeout(15000);
                }
                ReaderConfig readerConfig = ServiceLocator.getCache();
                // Pairs the cached ReaderConfig with the transceiver callback passed in as
                // tertiaryArg.
                ScanCompletionCallback scanCompletionCallback = new ScanCompletionCallback(readerConfig, transceiverCallback);
                resultsProcessor.parseAndDispatch(true, scanCompletionCallback, new SessionReportTask(resultsProcessor));
                return;
            }
            case 0: 
        }
        ReaderSession readerSession = (ReaderSession)this.primaryArg;
        Context context = (Context)this.secondaryArg;
        StartReaderTask startReaderTask = (StartReaderTask)this.tertiaryArg;
        // Runs before any path below is built from externalPath and dataPath.
        readerSession.initPaths(context);
        ((AppLogger)readerSession.logger).getClass();
        String checkName;
        // The same looked-up name is joined to both folders, giving the legacy and current
        // locations of the file.
        File legacyFile = new File(StringBuilders.appendAndBuild(new StringBuilder(), readerSession.externalPath, checkName = StringLookup.get(74603737)));
        File currentFile = new File(StringBuilders.appendAndBuild(new StringBuilder(), readerSession.dataPath, checkName));
        // moves the data file from the legacy folder when it has not been moved yet
        if (legacyFile.exists() && !currentFile.exists()) {
            String legacyPath = readerSession.externalPath;
            String fileName = StringLookup.get(1445726629);
            String dataPath = readerSession.dataPath;
            String pathEnd = StringLookup.get(766930643);
            try {
                File dataDir = new File(dataPath);
                if (!dataDir.exists()) {
                    dataDir.mkdirs();
                }
                // Adds the separator only when it is not already the last character. An empty path
                // has length-1 equal to -1, which matches lastIndexOf's not-found result, so an
                // empty path stays empty.
                if (legacyPath.lastIndexOf(pathEnd) != legacyPath.length() - 1) {
                    legacyPath = legacyPath.concat(pathEnd);
                }
                String targetPath = dataPath.lastIndexOf(pathEnd) != dataPath.length() - 1 ? dataPath.concat(pathEnd) : dataPath;
                // Copies in 1024-byte chunks. Try-with-resources closes both streams before the
                // legacy file is deleted.
                try (InputStream inputStream = new FileInputStream(legacyPath + fileName);
                     OutputStream outputStream = new FileOutputStream(targetPath + fileName)) {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                }
                catch (Exception copyException) {
                    // A failed copy deletes the partial target and rethrows. That skips the legacy
                    // delete, so the legacy file survives and the outer catch only logs.
                    new File(targetPath + fileName).delete();
                    throw copyException;
                }
                // Reached only after a full copy and flush, so the data exists in exactly one
                // place.
                new File(legacyPath + fileName).delete();
            }
            catch (Exception exception) {
                AppLogger logger = (AppLogger)ReaderSession.getInstance().logger;
                exception.getMessage();
                logger.getClass();
            }
        }
        // The obsolete file is removed whenever it exists, whether or not the migration above ran.
        String obsoletePath = StringBuilders.appendAndBuild(new StringBuilder(), readerSession.dataPath, StringLookup.get(1506214943));
        try {
            File obsoleteFile = new File(obsoletePath);
            if (obsoleteFile.exists()) {
                obsoleteFile.delete();
            }
        }
        catch (Exception exception) {
            ((AppLogger)ReaderSession.getInstance().logger).getClass();
            // Rethrowing ends run here, before the parser setup and before the StartReaderTask is
            // queued.
            throw exception;
        }
        String directoryPath = StringBuilders.appendAndBuild(new StringBuilder(), readerSession.dataPath, StringLookup.get(504245819));
        File directory = new File(directoryPath);
        if (directory.isDirectory() && directory.exists()) {
            // Runs only when the path is an existing directory; a plain file with that name is
            // left alone.
            FileUtils.deleteQuietly(directoryPath);
        }
        Asn1Parser.setup(readerSession.parserContext);
        // Queued last, so the reader starts only after the files are arranged and the parser is
        // set up.
        readerSession.workExecutor.execute(startReaderTask);
    }
}
