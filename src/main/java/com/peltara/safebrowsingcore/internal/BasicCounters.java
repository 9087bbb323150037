package com.peltara.safebrowsingcore.internal;

import com.google.gson.TypeAdapter;
import strings.ClassRegistry;

/**
 * Value type for the three TLS counters. It passes them straight to TlsStatsValue.
 */
public final class BasicCounters extends TlsStatsValue {

    /**
     * The longs are positional: httpTlsConnectionsBlocked, tlsConnectionsInspected,
     * tlsHostnamesExtracted. Read constructs in this same order.
     */
    public BasicCounters(long param0, long param1, long param2) {
        super(
                param0,
                param1,
                param2
        );
    }

    /**
     * Gson adapter for the TLS counters, built like the TCP one. read returns BasicCounters, and
     * write expects a SafeBrowsingStatsBase.TlsStats, throwing ClassCastException for any other non-null
     * object.
     */
    public static final class BasicCountersTypeAdapter extends TypeAdapter<Object> {
        public final com.google.gson.Gson gson;
        public volatile TypeAdapter<Long> longAdapter;

        public BasicCountersTypeAdapter(com.google.gson.Gson gson) {
            this.gson = gson;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final Object read(com.google.gson.stream.JsonReader jsonReader)
                throws java.io.IOException {
            // A JSON null for the whole object returns null. An absent or null member leaves its
            // counter at 0, and unknown keys are skipped.
            if (jsonReader.peek() == com.google.gson.stream.JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            long _long$httpTlsConnectionsBlocked = 0L;
            long _long$tlsConnectionsInspected = 0L;
            long _long$tlsHostnamesExtracted = 0L;


            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                java.lang.String _name = jsonReader.nextName();
                if (jsonReader.peek() == com.google.gson.stream.JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }

                // Names are matched by hash code first, then compared with the decoded key.
                switch (_name.hashCode()) {
                    // Each label must equal the hashCode of the decoded key below it. Otherwise
                    // that key is skipped and its counter stays 0.
                    case 144619783:
                        if (_name.equals(ClassRegistry.decode(556769976))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$tlsHostnamesExtracted = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 1119547141:
                        if (_name.equals(ClassRegistry.decode(202865294))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$httpTlsConnectionsBlocked = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    case 2057645245:
                        if (_name.equals(ClassRegistry.decode(202917107))) {
                            TypeAdapter<Long> longAdapter;
                            if ((longAdapter = this.longAdapter) == null) {
                                longAdapter = this.longAdapter = (gson.getAdapter(Long.class));
                            }
                            _long$tlsConnectionsInspected = longAdapter.read(jsonReader);
                            continue;
                        }
                        break;
                    default: {
                    }

                }
                jsonReader.skipValue();
            }
            jsonReader.endObject();
            // The argument order must match the constructor, because three plain longs swap
            // without a compile error.
            return new BasicCounters(
                    _long$httpTlsConnectionsBlocked,
                    _long$tlsConnectionsInspected,
                    _long$tlsHostnamesExtracted
            );
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void write(com.google.gson.stream.JsonWriter jsonWriter, Object object) throws java.io.IOException {
            SafeBrowsingStatsBase.TlsStats thisObject = (SafeBrowsingStatsBase.TlsStats) object;
            if (thisObject == null) {
                jsonWriter.nullValue();
                return;
            }
            // Keys are written in a different order from the constructor's parameters. Read
            // matches by name, so the order does not affect parsing.
            jsonWriter.beginObject();
            jsonWriter.name(ClassRegistry.decode(239998162));
            TypeAdapter<Long> tlsConnectionsInspectedAdapter;
            if ((tlsConnectionsInspectedAdapter = this.longAdapter) == null) {
                tlsConnectionsInspectedAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            tlsConnectionsInspectedAdapter.write(jsonWriter, thisObject.getTlsConnectionsInspected());
            jsonWriter.name(ClassRegistry.decode(395714052));
            TypeAdapter<Long> tlsHostnamesExtractedAdapter;
            if ((tlsHostnamesExtractedAdapter = this.longAdapter) == null) {
                tlsHostnamesExtractedAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            tlsHostnamesExtractedAdapter.write(jsonWriter, thisObject.getTlsHostnamesExtracted());
            jsonWriter.name(ClassRegistry.decode(2047873927));
            TypeAdapter<Long> httpTlsConnectionsBlockedAdapter;
            if ((httpTlsConnectionsBlockedAdapter = this.longAdapter) == null) {
                httpTlsConnectionsBlockedAdapter = this.longAdapter = (gson.getAdapter(Long.class));
            }
            httpTlsConnectionsBlockedAdapter.write(jsonWriter, thisObject.getHttpTlsConnectionsBlocked());
            jsonWriter.endObject();
        }

        @Override
        public final String toString() {
            return ClassRegistry.decode(1784611818);
        }
    }
}
