/*
 * Asks the native core for document results for a connection mode and scan settings, then reports
 * a ResultSet and an error to an EngagementListener through the main-thread executor. run builds
 * the request JSON, calls invokeCore, reads a status field from the reply to decide the error,
 * parses the reply again for result items, and posts both values in one callback. The result set
 * and the error are decided independently, so the listener can receive both, either one, or a
 * generic error when neither was produced.
 */
package com.ralnevio.documentreader.api;

import app.config.ScanSettingsJson;
import app.api.errors.ErrorCodeException;
import app.parcel.JsonUtils;
import app.scanner.config.ConnectionType;
import engagement.EngagementListener;
import results.ResultItem;
import results.ResultSet;
import logging.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DocumentResultTask implements Runnable {
    public final ResultsProcessor service;
    public final ConnectionType mode;
    public final ScanSettingsJson request;
    public final EngagementListener callback;

    public DocumentResultTask(ResultsProcessor service, ConnectionType mode, ScanSettingsJson scanRequest, EngagementListener callback) {
        this.service = service;
        this.mode = mode;
        this.request = scanRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ConnectionType mode = this.mode;
        ResultsProcessor service = this.service;
        ErrorCodeException error;

        String resultsKey = app.strings.H_2.d(945578467);
        String modeCodeKey = app.strings.H_2.d(1702828783);

        // Request shape: opts holds a nested object in which resultsKey maps to an object carrying
        // the mode ordinal; the serialized scan settings are added beside it.
        JSONObject opts = new JSONObject();
        try {
            JSONObject current = new JSONObject();
            // ordinal() ties the sent value to the declaration order of ConnectionType, so
            // reordering its constants changes what the core receives.
            current.put(modeCodeKey, mode.ordinal());
            JSONObject process = new JSONObject();
            process.put(resultsKey, current);
            opts.put(app.strings.H_2.d(1894650043), process);
        } catch (JSONException ex) {
            ((AppLogger) ReaderSession.getInstance().logger).severe(ex.toString());
        }

        JsonUtils.putJsonString(app.strings.H_2.d(1878732758), this.request.toJson(), opts);
        String data = opts.toString();

        HashMap<String, Object> response;
        JSONObject resultsJson;

        // The core call replaces data with the reply text; a null or empty reply is treated as
        // failure below.
        data = service.invokeCore(12128, null, data);

        response = new HashMap<String, Object>();

        resultsJson = null;

        String error_key = app.strings.H_2.d(916562879);

        String code_key = app.strings.H_2.d(362174888);

        // The response map holds a status code (0 success, 4 failure) and possibly an ErrorCodeException;
        // only the error entry reaches the callback.
        if (data != null && !data.isEmpty()) {
            try {
                resultsJson = new JSONObject(data);
            } catch (JSONException e) {
                response.put(code_key, 4);
                response.put(error_key, new ErrorCodeException(e));
                ((AppLogger) ReaderSession.getInstance().logger).severe(e.getMessage());
            }

            if (resultsJson != null) {
                int code = resultsJson.optInt(app.strings.H_2.d(1499500116));
                // Status 4 and 2 become errors 410 and 400, 0 is success, and any other value is
                // marked failed without an error entry, so it only yields an error later if no
                // results are found.
                switch (code) {
                    case 4:
                        response.put(error_key, new ErrorCodeException(410, app.strings.H_2.d(1779896276)));
                        response.put(code_key, 4);
                        break;
                    case 2:
                        response.put(error_key, new ErrorCodeException(400, app.strings.H_2.d(840036981)));
                        response.put(code_key, 4);
                        break;
                    case 0:
                        response.put(code_key, 0);
                        break;
                    default:
                        response.put(code_key, 4);
                        break;
                }
            }
        } else {
            // An empty or null reply records error 3.
            response.put(error_key, new ErrorCodeException(3, app.strings.H_2.d(507070040)));
            response.put(code_key, 4);
        }

        ErrorCodeException error_local = null;

        if (response.containsKey(error_key)) {
            // Whatever error was recorded is rewrapped as code 900 carrying the inner message, so
            // the listener never sees the 410, 400 or 3 code directly.
            error_local = new ErrorCodeException(900, response.get(error_key) != null ? ((ErrorCodeException) response.get(error_key)).getMessage() : null);
        }
        ResultSet resultSet = null;
        // The reply is parsed a second time for results, apart from the status check, so a reply
        // with status 4 that still holds a results object yields both a ResultSet and an error.
        if (data != null && !data.isEmpty()) {
            try {
                resultsJson = new JSONObject(data);
            } catch (JSONException e) {
                ((AppLogger) ReaderSession.getInstance().logger).severe(e.toString());
                resultsJson = null;
            }

            if (resultsJson != null) {
                JSONObject processes = resultsJson.optJSONObject(resultsKey);
                if (processes != null) {
                    resultSet = new ResultSet();

                    JSONArray arraySet = processes.optJSONArray(app.strings.H_2.d(256538132));
                    String codeKey = app.strings.H_2.d(730857712);

                    ArrayList<ResultItem> items = null;
                    // A missing array leaves items null on the result set; array entries that are
                    // not objects are logged and skipped.
                    if (arraySet != null) {
                        items = new ArrayList<>();
                        for (int i = 0; i < arraySet.length(); i++) {
                            JSONObject containerJson = null;
                            try {
                                containerJson = arraySet.getJSONObject(i);
                            } catch (JSONException e) {
                                ((AppLogger) ReaderSession.getInstance().logger).severe(e.toString());
                            }
                            if (containerJson != null) {
                                ResultItem container = new ResultItem();

                                containerJson.optInt(app.strings.H_2.d(134964944));
                                containerJson.optInt(app.strings.H_2.d(488514688));

                                // Only the mode code and the label are kept from each entry.
                                container.code = containerJson.optInt(modeCodeKey);

                                containerJson.optInt(codeKey);
                                containerJson.optBoolean(app.strings.H_2.d(428458624));
                                containerJson.optString(app.strings.H_2.d(1358357458));
                                containerJson.optString(app.strings.H_2.d(34442343));
                                containerJson.optBoolean(app.strings.H_2.d(2048494593));
                                container.label = containerJson.optString(app.strings.H_2.d(1252186201));

                                items.add(container);
                            }
                        }
                    }
                    resultSet.items = items;
                    processes.optJSONObject(app.strings.H_2.d(1844947452));
                    processes.optString(codeKey);
                }
            }
        }

        // Example: a reply with status 0 but no results object leaves both values null, so a
        // generic 900 error is sent instead.
        if (resultSet == null && error_local == null) {
            error = new ErrorCodeException(900, app.strings.H_2.d(1956805019));
        } else {
            error = error_local;
        }

        ResultSet finalResultSet = resultSet;
        ErrorCodeException finalError = error;
        ExecutorHolder.MainThreadExecutor mainThreadExecutor = service.executor;
        EngagementListener resultCallback = callback;

        // The listener is invoked through the main-thread executor, once at the end of run.
        mainThreadExecutor.execute(() -> {
            resultCallback.onComplete(finalResultSet, finalError);
        });
    }
}
