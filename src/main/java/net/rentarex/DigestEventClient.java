/*
 * Uploads a batch of log entries as newline-separated serialized logs, with headers derived from
 * the batch. send gathers the distinct target keys of all entries into one header, collects the
 * stored tickets for the entries' ticket keys into a JSON header, adds fixed headers and a
 * timestamp, and hands a DigestPayload to the HTTP client. Before the call, the payload builds a
 * masked copy of the headers when the log level is 2 or lower. When the preference switch is off,
 * no request is made.
 */
package net.rentarex;

import callback.ServiceCallback;

import http.HttpClient;
import http.HttpRequest;
import http.HttpUtils;
import http.ServiceCall;

import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.regex.Matcher;

import model.LogBatch;
import model.LogEntry;

import org.json.JSONException;
import org.json.JSONObject;

import net.ZoomMath;
import app.font.LogSettings;
import app.strings.NativeCore;
import schema.SchemaLog;
import serializer.LogSerializer;
import tickets.TicketStore;

public final class DigestEventClient extends BaseNetworkClient {
    public final LogSerializer encoder;

    public static final class DigestPayload implements HttpRequest.CallTemplate {
        public final LogBatch batch;
        public final LogSerializer encoder;

        public DigestPayload(LogSerializer serializer, LogBatch logBatch) {
            this.encoder = serializer;
            this.batch = logBatch;
        }

        @Override // http.HttpRequest.CallTemplate
        public final String buildRequestBody() throws JSONException {
            // Each entry is serialized and followed by a newline, including the last one: entries
            // serialized as A and B give A, newline, B, newline, and an empty batch gives an empty
            // string.
            StringBuilder sb = new StringBuilder();
            Iterator it = this.batch.logs.iterator();
            while (it.hasNext()) {
                LogEntry entry = (LogEntry) it.next();
                this.encoder.getClass();
                sb.append(LogSerializer.serializeLog(entry));
                sb.append('\n');
            }
            return sb.toString();
        }

        @Override // http.HttpRequest.CallTemplate
        public final void onBeforeCalling(URL url, HashMap map) {
            if (LogSettings.logLevel <= 2) {
                String.valueOf(url);
                // The masking works on a copy, so it never changes the headers that are actually
                // sent.
                HashMap headers = new HashMap(map);
                String keyHeader = NativeCore.d(10865557);
                String keyValue = (String) headers.get(keyHeader);
                if (keyValue != null) {
                    Class[] classes = HttpUtils.CLASSES;
                    // masks each match, keeping only its first group
                    StringBuilder masked = new StringBuilder();
                    Matcher matcher = HttpUtils.KEY_PATTERN.matcher(keyValue);
                    // end marks where the unmatched text resumes. For a single match spanning
                    // characters 4 to 10 of a 12-character value, the result is characters 0 to 3,
                    // the mask text, group 1, and then characters 10 and 11, added by the tail
                    // step below.
                    int end = 0;
                    while (matcher.find()) {
                        masked.append(keyValue.substring(end, matcher.start()));
                        masked.append(NativeCore.d(494039587));
                        masked.append(matcher.group(1));
                        end = matcher.end();
                    }
                    // Appends any text after the last match; with no match at all, end stays 0 and
                    // the whole value is copied unchanged.
                    if (end < keyValue.length()) {
                        masked.append(keyValue.substring(end));
                    }
                    headers.put(keyHeader, masked.toString());
                }
                String tokenHeader = NativeCore.d(1948165722);
                String tokenValue = (String) headers.get(tokenHeader);
                if (tokenValue != null) {
                    // The token header is masked differently: each match is replaced in full by
                    // the replacement text, with no group kept.
                    headers.put(tokenHeader, HttpUtils.TOKEN_PATTERN.matcher(tokenValue).replaceAll(NativeCore.d(830716818)));
                }
                headers.toString();
            }
        }
    }

    public DigestEventClient(HttpClient httpClient, LogSerializer serializer) {
        super(httpClient, NativeCore.d(1677635121));
        this.encoder = serializer;
    }

    @Override // net.rentarex.NetworkClient2
    public final ServiceCall send(String key, UUID uuid, LogBatch batch, ServiceCallback callback) throws IllegalArgumentException {
        HashMap hashMap = new HashMap();
        // The LinkedHashSet drops keys repeated across entries and keeps them in first-seen order.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator it = batch.logs.iterator();
        while (it.hasNext()) {
            linkedHashSet.addAll(((LogEntry) it.next()).getTargetKeys());
        }
        StringBuilder sb = new StringBuilder();
        Iterator it2 = linkedHashSet.iterator();
        while (it2.hasNext()) {
            sb.append((String) it2.next());
            sb.append(NativeCore.d(1811822486));
        }
        // Strips the final character left by the trailing separator; this is skipped for an empty
        // set, where the builder is empty and deleteCharAt(-1) would throw.
        if (!linkedHashSet.isEmpty()) {
            sb.deleteCharAt(sb.length() - 1);
        }
        hashMap.put(NativeCore.d(447670490), sb.toString());
        JSONObject jsonObject = new JSONObject();
        Iterator it3 = batch.logs.iterator();
        while (it3.hasNext()) {
            // Every entry in the batch must be a SchemaLog, or this cast throws
            // ClassCastException.
            SchemaLog schemaLog = (SchemaLog) it3.next();
            ArrayList arrayList = schemaLog.extensions.protocol.ticketKeys;
            if (arrayList != null) {
                Iterator it4 = arrayList.iterator();
                while (it4.hasNext()) {
                    String ticketKey = (String) it4.next();
                    // Keys with no stored ticket are skipped; a key that appears again rewrites
                    // the same JSON field.
                    String ticket = (String) TicketStore.tickets.get(ticketKey);
                    if (ticket != null) {
                        try {
                            jsonObject.put(ticketKey, ticket);
                        } catch (JSONException e) {
                            // This stops only the current entry's ticket keys; the outer loop
                            // continues with the next entry.
                            break;
                        }
                    }
                }
            }
        }
        // The ticket header, and the strict flag with it, are added only when at least one ticket
        // was found.
        if (jsonObject.length() > 0) {
            hashMap.put(NativeCore.d(1665487622), jsonObject.toString());
            if (ZoomMath.strict) {
                hashMap.put(NativeCore.d(1080916527), Boolean.TRUE.toString());
            }
        }
        hashMap.put(NativeCore.d(1356195085), NativeCore.d(1561270546));
        hashMap.put(NativeCore.d(1277723587), NativeCore.d(388855987));
        hashMap.put(NativeCore.d(1185825497), String.valueOf(System.currentTimeMillis()));
        DigestPayload digestPayload = new DigestPayload(this.encoder, batch);
        // When the switch is off, the callback fails synchronously with a ConnectException and
        // null is returned instead of a ServiceCall.
        if (isEnabled()) {
            return this.client.callAsync(this.path, hashMap, digestPayload, callback);
        }
        callback.onCallFailed(new ConnectException(NativeCore.d(583183355)));
        return null;
    }
}
