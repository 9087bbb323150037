/*
 * Turns the init result into either a call to onPrepared or the start of a resource download. On
 * success, a new UpdateClient is stored on the session, and a ResourceDownloadTask runs on that
 * client's single-thread executor. The task gets a LorveRixSession wrapping the session, a
 * NamedExecutor and the listener.
 */
package com.ralnevio.documentreader.api;

import app.api.errors.ErrorCodeException;
import app.util5.NamedExecutor;
import strings.StringLookup;

import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import java.util.concurrent.Executors;

/**
 * Handles the init result. Failure calls onPrepared, the callback's one completion. Success
 * builds an UpdateClient and starts the resource download on its own single thread.
 */
public final class LorveRixCallback
implements DocumentReaderBase.ResultCallback {
    public final ReaderSession owner;
    public final LorveRixActivity.ReaderCallback passportListener;
    public final LorveRixActivity activity;

    public LorveRixCallback(ReaderSession readerSession, LorveRixActivity.ReaderCallback passportReaderCallback, LorveRixActivity lorveRixActivity) {
        this.owner = readerSession;
        this.passportListener = passportReaderCallback;
        this.activity = lorveRixActivity;
    }

    @Override
    public final void onResult(boolean bl, ErrorCodeException errorInfo) {
        // errorInfo is checked before bl, so an error reported together with bl true still counts
        // as a failure.
        if (errorInfo != null) {
            this.passportListener.onPrepared();
            return;
        }
        if (!bl) {
            // The ErrorCodeException built here is not passed on. The listener gets only onPrepared, with no
            // details.
            new ErrorCodeException(500, StringLookup.get(69342216));
            this.passportListener.onPrepared();
            return;
        }
        try {
            this.owner.updateClient = new UpdateClient(this.owner.resultsProcessor.coreWrapper, this.owner.dataPath, this.owner.externalPath);
            NamedExecutor namedExecutor = new NamedExecutor(5, StringLookup.get(2070086251));
            UpdateClient updateClient = this.owner.updateClient;
            LorveRixSession tokenSource = new LorveRixSession(this.owner, namedExecutor, this.passportListener);
            // If the client already has an executor, the method returns without starting a
            // download and without calling the listener.
            if (updateClient.executor != null) {
                return;
            }
            updateClient.executor = Executors.newSingleThreadExecutor();
            updateClient.executor.execute(new ResourceDownloadTask(updateClient, this.activity, tokenSource));
            return;
        }
        catch (Exception exception) {
            // A failure after the client was stored would otherwise leave it on the session;
            // clearing it leaves the session with no client.
            this.owner.updateClient = null;
            new ErrorCodeException(500, StringLookup.get(1375072861));
            this.passportListener.onPrepared();
            return;
        }
    }
}
