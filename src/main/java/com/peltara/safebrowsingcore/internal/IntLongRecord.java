/*
 * Gives endpoint statistics a concrete record type and a Gson adapter that turns them into JSON
 * objects and back. IntLongRecord only forwards its four values to EndpointStatsValue. The nested
 * adapter writes port, protocol and the two packet counters under decoded property names. When
 * reading, it collects matching properties into locals and then builds one IntLongRecord. Gson's
 * Integer and Long adapters are looked up on first use and kept in two volatile fields that write
 * and read share.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import strings.StringDecoder;

public final class IntLongRecord extends EndpointStatsValue {

    /**
     * read builds every instance through this constructor, passing its locals in this parameter
     * order.
     */
    public IntLongRecord(int port, int protocol, long packetsSent, long packetsReceived) {
        super(port, protocol, packetsSent, packetsReceived);
    }

    /**
     * Any DnsServerEndpointStats can be written, since write reads values only through getters;
     * read always produces an IntLongRecord.
     */
    public static final class IntLongRecordAdapter extends TypeAdapter<SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats> {
        public final Gson gson;
        /**
         * Stays null until the first write or read that needs it. Concurrent first uses may each
         * call getAdapter, and each stores an adapter for the same type.
         */
        public volatile TypeAdapter<Long> longAdapter;
        public volatile TypeAdapter<Integer> intAdapter;

        public IntLongRecordAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats instance) throws IOException {
            // A null instance becomes a JSON null and no object is opened.
            if (instance == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name(StringDecoder.decode(514368684));
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
                this.intAdapter = intAdapter = gson.getAdapter(Integer.class);
            }
            // The int getters are boxed for the Integer adapter; all four properties are written
            // on every call, zero values included.
            intAdapter.write(out, instance.getPort());
            out.name(StringDecoder.decode(815631029));
            intAdapter = this.intAdapter;
            if (intAdapter == null) {
                this.intAdapter = intAdapter = gson.getAdapter(Integer.class);
            }
            intAdapter.write(out, instance.getProtocol());
            out.name(StringDecoder.decode(2015435498));
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getPacketsSent());
            out.name(StringDecoder.decode(775955421));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getPacketsReceived());
            out.endObject();
        }

        @Override
        public SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats read(JsonReader in) throws IOException {
            // A JSON null for the whole value is consumed, so the reader moves past it, and read
            // returns null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Properties absent from the input keep these defaults, so an empty object {} yields a
            // record of four zeros.
            int port = 0;
            int protocol = 0;
            long packetsSent = 0L;
            long packetsReceived = 0L;
            while (in.hasNext()) {
                String _$name = in.nextName();
                // A property whose value is JSON null is consumed and ignored, leaving its
                // default; otherwise an adapter could return null, and unboxing it into the
                // primitive locals would throw.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                // Field names are matched by hash first, then by their decoded value
                int index = -1;
                // A name whose hash matches a case but whose text differs keeps index -1 and is
                // skipped like an unknown name.
                switch (_$name.hashCode()) {
                    case -989163880:
                        if (_$name.equals(StringDecoder.decode(1911470445))) {
                            index = 0;
                        }
                        break;
                    case -664588619:
                        if (_$name.equals(StringDecoder.decode(1866131134))) {
                            index = 1;
                        }
                        break;
                    case -147284372:
                        if (_$name.equals(StringDecoder.decode(1975702070))) {
                            index = 2;
                        }
                        break;
                    case 3446913:
                        if (_$name.equals(StringDecoder.decode(2010372426))) {
                            index = 3;
                        }
                        break;
                    default:
                        break;
                }
                // Index 0 fills protocol, 1 packetsReceived, 2 packetsSent and 3 port, following
                // the case list above rather than the constructor. A repeated name overwrites its
                // earlier value, e.g. port values 5 then 7 give port 7.
                switch (index) {
                    case 0: {
                        TypeAdapter<Integer> intAdapter = this.intAdapter;
                        if (intAdapter == null) {
                            this.intAdapter = intAdapter = gson.getAdapter(Integer.class);
                        }
                        // A number outside int range, such as 3000000000, makes the Integer
                        // adapter throw instead of truncating, and the whole read fails.
                        protocol = intAdapter.read(in);
                        continue;
                    }
                    case 1: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        packetsReceived = longAdapter.read(in);
                        continue;
                    }
                    case 2: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        packetsSent = longAdapter.read(in);
                        continue;
                    }
                    case 3: {
                        TypeAdapter<Integer> intAdapter = this.intAdapter;
                        if (intAdapter == null) {
                            this.intAdapter = intAdapter = gson.getAdapter(Integer.class);
                        }
                        port = intAdapter.read(in);
                        continue;
                    }
                    default:
                        // Unknown properties are skipped with their whole value, nested objects or
                        // arrays included.
                        in.skipValue();
                        continue;
                }
            }
            in.endObject();
            return new IntLongRecord(port, protocol, packetsSent, packetsReceived);
        }

        @Override
        public String toString() {
            // Describes the adapter with a decoded string instead of the default class name and
            // hash.
            return StringDecoder.decode(469142481);
        }
    }

}
