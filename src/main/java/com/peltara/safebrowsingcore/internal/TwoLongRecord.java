/*
 * Gives HTTP statistics a concrete record type and a Gson adapter that writes two long counters as
 * a JSON object and reads them back into a TwoLongRecord, with one lazily fetched Long adapter
 * shared by both properties.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import strings.StringDecoder;

public final class TwoLongRecord extends HttpStatsValue {

    public TwoLongRecord(long connectionsInspected, long urlsExtracted) {
        super(connectionsInspected, urlsExtracted);
    }

    /**
     * write takes any HttpStats through its getters; read always returns a TwoLongRecord.
     */
    public static final class TwoLongRecordAdapter extends TypeAdapter<SafeBrowsingStatsBase.HttpStats> {
        public final Gson gson;
        public volatile TypeAdapter<Long> longAdapter;

        public TwoLongRecordAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, SafeBrowsingStatsBase.HttpStats instance) throws IOException {
            // A null instance becomes a single JSON null.
            if (instance == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            // Both counters are written every time, zeros included.
            out.name(StringDecoder.decode(1910522704));
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getConnectionsInspected());
            out.name(StringDecoder.decode(1915928879));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getUrlsExtracted());
            out.endObject();
        }

        @Override
        public SafeBrowsingStatsBase.HttpStats read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Counters that are missing from the input, or given as JSON null, stay 0; {} reads as
            // (0, 0).
            long connectionsInspected = 0L;
            long urlsExtracted = 0L;
            while (in.hasNext()) {
                String _$name = in.nextName();
                // Nulls are consumed here, so the Long adapter never yields a null that would fail
                // to unbox.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                // Names are matched by equals alone, decoding the candidate name on each property;
                // the second name is decoded only when the first does not match. A repeated name
                // keeps its last value.
                if (_$name.equals(StringDecoder.decode(1667043337))) {
                    TypeAdapter<Long> longAdapter = this.longAdapter;
                    if (longAdapter == null) {
                        this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                    }
                    connectionsInspected = longAdapter.read(in);
                } else if (_$name.equals(StringDecoder.decode(828018531))) {
                    TypeAdapter<Long> longAdapter = this.longAdapter;
                    if (longAdapter == null) {
                        this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                    }
                    urlsExtracted = longAdapter.read(in);
                } else {
                    // Any other property is skipped along with its value.
                    in.skipValue();
                }
            }
            in.endObject();
            return new TwoLongRecord(connectionsInspected, urlsExtracted);
        }

        @Override
        public String toString() {
            // Describes the adapter with a decoded string.
            return StringDecoder.decode(726347510);
        }
    }

}
