/*
 * Supports the resource download. buildSignedRequest merges the client's storage path and secret
 * into a JSON request and hands it to CoreWrapper.processData. reportProgress forwards throttled
 * progress to the session's completion executor, and notifyResult ends the update by clearing the
 * reader's update client and notifying the session's listener on the main thread. lastProgress is
 * the only state that changes between calls.
 */
package com.ralnevio.documentreader.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import app.api.errors.ErrorCodeException;
import app.util5.NamedExecutor;
import app.parcel.JsonUtils;
import logging.AppLogger;
import progress.ProgressSnapshot;
import strings.StringLookup;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

public final class UpdateClient {
    public ExecutorService executor;
    public ProgressSnapshot lastProgress = null;
    public final CoreWrapper core;
    public final String storagePath;
    public final String clientSecret;

    public UpdateClient(CoreWrapper core, String storagePath, String clientSecret) {
        this.core = core;
        this.storagePath = storagePath;
        this.clientSecret = clientSecret;
    }

    /**
     * Clears the reader's update client, then posts the callback to the main looper, so it runs on the UI
     * thread whatever thread reports the result.
     */
    public static void notifyResult(boolean success, String message, ErrorCodeException error, LorveRixSession session) {
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        ReaderSession reader = session.session;
        // Cleared before the callback is posted, so the reader no longer holds this client by the
        // time the listener runs.
        reader.updateClient = null;
        LorveRixActivity.ReaderCallback callback = session.listener;
        AppLogger logger = (AppLogger) reader.logger;
        Objects.toString(error);
        logger.getClass();
        // The callback has one completion for success and failure alike.
        new Handler(Looper.getMainLooper()).post(callback::onPrepared);
    }

    public final void reportProgress(int progress, int total, LorveRixSession session) {
        ProgressSnapshot snapshot = new ProgressSnapshot();
        snapshot.progress = progress;
        snapshot.total = total;
        ProgressSnapshot last = lastProgress;
        // Skips a snapshot whose percent() equals that of the last one sent, so reads that leave
        // the percentage unchanged cause no dispatch. lastProgress moves only when something is
        // sent.
        if (last != null && last.percent() == snapshot.percent()) {
            return;
        }
        lastProgress = snapshot;
        NamedExecutor completion = session.completion;
        LorveRixActivity.ReaderCallback callback = session.listener;
        // Delivered through the session's own executor rather than on the downloading thread.
        completion.execute(new DispatchRunnable(session, callback, snapshot, 0));
    }

    public final String buildSignedRequest(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (Exception e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            // A body that is not JSON yields null, which ResourceDownloadTask treats as nothing to
            // download.
            return null;
        }
        String secret = this.clientSecret;
        String path = this.storagePath;
        JSONObject credentials = new JSONObject();
        // A failed put is only logged, and the request goes on with whatever fields were added.
        try {
            credentials.put(StringLookup.get(509892236), path);
            credentials.put(StringLookup.get(655300484), secret);
        } catch (Exception e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
        }
        String credentialsJson = credentials.toString();
        // The credentials object is serialised to text before it is placed into the parsed body.
        JsonUtils.putJsonString(StringLookup.get(1626110206), credentialsJson, object);
        String request = object.toString();
        this.core.getClass();
        // The native call's result is returned unchanged, and ResourceDownloadTask parses it as
        // JSON.
        return CoreWrapper.processData(null, 12109, null, request);
    }
}
