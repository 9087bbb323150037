/*
 * Uploads a log batch as a single JSON document, with the batch UUID and the given key as headers,
 * to a fixed sub-path appended to the base path. JsonPayload writes an object that holds one
 * array, with one JSON object per entry filled in by that entry's own write method. As in
 * DigestEventClient, the preference switch decides whether the call is made or the callback fails
 * at once.
 */
package net.rentarex;

import callback.ServiceCallback;

import http.AbstractCallTemplate;
import http.HttpClient;
import http.ServiceCall;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import model.JsonSerializable;
import model.LogBatch;
import model.LogEntry;

import org.json.JSONException;
import org.json.JSONStringer;

import app.strings.NativeCore;
import serializer.LogSerializer;

public final class EventUploader extends BaseNetworkClient {
    public final LogSerializer encoder;

    public static final class JsonPayload extends AbstractCallTemplate {
        public final LogBatch batch;
        public final LogSerializer encoder;

        public JsonPayload(LogSerializer serializer, LogBatch logBatch) {
            this.encoder = serializer;
            this.batch = logBatch;
        }

        @Override // http.AbstractCallTemplate
        public final String buildRequestBody() throws JSONException {
            this.encoder.getClass();
            JSONStringer stringer = new JSONStringer();
            // Two entries give an object whose single field is an array of two objects; an empty
            // batch still yields the object, holding an empty array.
            stringer.object();
            stringer.key(NativeCore.d(104982438)).array();
            Iterator it = this.batch.logs.iterator();
            while (it.hasNext()) {
                // Each entry writes only its own fields; the braces around them are opened and
                // closed here.
                JsonSerializable jsonSerializable = (LogEntry) it.next();
                stringer.object();
                jsonSerializable.write(stringer);
                stringer.endObject();
            }
            stringer.endArray();
            stringer.endObject();
            return stringer.toString();
        }
    }

    public EventUploader(HttpClient httpClient, LogSerializer serializer) {
        super(httpClient, NativeCore.d(1295995396));
        this.encoder = serializer;
    }

    @Override // net.rentarex.NetworkClient2
    public final ServiceCall send(String key, UUID uuid, LogBatch batch, ServiceCallback callback) throws IllegalArgumentException {
        HashMap map = new HashMap();
        // uuid must not be null, since toString is called on it here.
        map.put(NativeCore.d(982613830), uuid.toString());
        map.put(NativeCore.d(1926980230), key);
        JsonPayload jsonPayload = new JsonPayload(this.encoder, batch);
        String url = this.path.concat(NativeCore.d(434720919));
        if (isEnabled()) {
            return this.client.callAsync(url, map, jsonPayload, callback);
        }
        callback.onCallFailed(new ConnectException(NativeCore.d(1794621495)));
        return null;
    }
}
