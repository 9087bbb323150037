/*
 * Gives dispatcher statistics a concrete record type and a Gson adapter that writes three long
 * event counters as a JSON object and reads them back. write emits the counters from the getters
 * under decoded names. read collects matching properties into three locals and passes them to the
 * TripleLongRecord constructor. A single Long adapter, fetched on first use and kept in a volatile
 * field, serves all three.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import strings.StringDecoder;

public final class TripleLongRecord extends DispatcherStatsValue {

    public TripleLongRecord(long writeEvents, long readEvents, long errorEvents) {
        super(writeEvents, readEvents, errorEvents);
    }

    /**
     * Any DispatcherStats can be written; read always returns a TripleLongRecord.
     */
    public static final class TripleLongRecordAdapter extends TypeAdapter<SafeBrowsingStatsBase.DispatcherStats> {
        public final Gson gson;
        /**
         * Concurrent first uses may each call getAdapter; each stores an adapter for Long, and
         * later calls reuse whichever was stored last.
         */
        public volatile TypeAdapter<Long> longAdapter;

        public TripleLongRecordAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, SafeBrowsingStatsBase.DispatcherStats instance) throws IOException {
            // A null instance writes a JSON null and no object.
            if (instance == null) {
                out.nullValue();
                return;
            }
            // All three counters are written on each call, zeros included.
            out.beginObject();
            out.name(StringDecoder.decode(1799914679));
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getWriteEvents());
            out.name(StringDecoder.decode(1787186198));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getReadEvents());
            out.name(StringDecoder.decode(384736736));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getErrorEvents());
            out.endObject();
        }

        @Override
        public SafeBrowsingStatsBase.DispatcherStats read(JsonReader in) throws IOException {
            // A JSON null for the whole value is consumed, and read returns null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Missing counters stay 0, so {} reads as (0, 0, 0).
            long writeEvents = 0L;
            long readEvents = 0L;
            long errorEvents = 0L;
            while (in.hasNext()) {
                String _$name = in.nextName();
                // JSON-null values are consumed and skipped, so no null Long reaches the unboxing
                // assignments below.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                // Field names are matched by hash first, then by their decoded value
                int index = -1;
                // When a hash matches but the text does not, index stays -1 and the value is
                // skipped.
                switch (_$name.hashCode()) {
                    case -1831092871:
                        if (_$name.equals(StringDecoder.decode(1669371113))) {
                            index = 0;
                        }
                        break;
                    case -986927134:
                        if (_$name.equals(StringDecoder.decode(2113274690))) {
                            index = 1;
                        }
                        break;
                    case 799536:
                        if (_$name.equals(StringDecoder.decode(389732208))) {
                            index = 2;
                        }
                        break;
                    default:
                        break;
                }
                // Here the indices run 0 writeEvents, 1 readEvents, 2 errorEvents, the same order
                // as the constructor. A repeated name keeps its last value.
                switch (index) {
                    case 0: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        // A value that is not a number within long range makes the Long adapter
                        // throw, and the whole read fails.
                        writeEvents = longAdapter.read(in);
                        continue;
                    }
                    case 1: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        readEvents = longAdapter.read(in);
                        continue;
                    }
                    case 2: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        errorEvents = longAdapter.read(in);
                        continue;
                    }
                    default:
                        // Unknown names are skipped along with their whole value.
                        in.skipValue();
                        continue;
                }
            }
            in.endObject();
            return new TripleLongRecord(writeEvents, readEvents, errorEvents);
        }

        @Override
        public String toString() {
            // Describes the adapter with a decoded string.
            return StringDecoder.decode(733002187);
        }
    }

}
