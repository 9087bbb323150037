/*
 * Gives flow statistics a concrete record type and a Gson adapter that turns ten long counters
 * into a JSON object and back. TenLongRecord passes its ten values to FlowStatsValue in
 * constructor order. The adapter writes each getter's value under its own decoded name. read fills
 * ten local counters from the input and then calls that constructor once. One Long adapter,
 * fetched lazily and kept in a volatile field, serves every property in both directions.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import strings.StringDecoder;

public final class TenLongRecord extends FlowStatsValue {

    /**
     * read passes its locals in this parameter order; because all ten share the type long,
     * swapping two would still compile but move values between counters.
     */
    public TenLongRecord(long tcpFlowsCreated, long udpFlowsCreated, long maxConcurrentTcpFlows, long maxConcurrentUdpFlows, long tcpFlowsTimedOut, long udpFlowsTimedOut, long bytesSentTunnel, long bytesReceivedTunnel, long udpFlowsPortBlocked, long tcpFlowsPortBlocked) {
        super(tcpFlowsCreated, udpFlowsCreated, maxConcurrentTcpFlows, maxConcurrentUdpFlows, tcpFlowsTimedOut, udpFlowsTimedOut, bytesSentTunnel, bytesReceivedTunnel, udpFlowsPortBlocked, tcpFlowsPortBlocked);
    }

    /**
     * write accepts any FlowStats through its getters; read always returns a TenLongRecord.
     */
    public static final class TenLongRecordAdapter extends TypeAdapter<SafeBrowsingStatsBase.FlowStats> {
        public final Gson gson;
        /**
         * Filled on the first write or read and then shared by all ten properties. Concurrent
         * first uses may each call getAdapter, and each stores an adapter for Long.
         */
        public volatile TypeAdapter<Long> longAdapter;

        public TenLongRecordAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, SafeBrowsingStatsBase.FlowStats instance) throws IOException {
            // A null instance writes a single JSON null instead of an object.
            if (instance == null) {
                out.nullValue();
                return;
            }
            // For a non-null instance all ten properties are written, zeros included, in the order
            // of the getter calls below.
            out.beginObject();
            out.name(StringDecoder.decode(1196463094));
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getTcpFlowsCreated());
            out.name(StringDecoder.decode(975711541));
            // The field is reloaded for each property; once the first property has filled it, this
            // check finds it set.
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getUdpFlowsCreated());
            out.name(StringDecoder.decode(1382465023));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getMaxConcurrentTcpFlows());
            out.name(StringDecoder.decode(465000429));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getMaxConcurrentUdpFlows());
            out.name(StringDecoder.decode(908731132));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getTcpFlowsTimedOut());
            out.name(StringDecoder.decode(223733447));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getUdpFlowsTimedOut());
            out.name(StringDecoder.decode(1432589364));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getBytesSentTunnel());
            out.name(StringDecoder.decode(814308766));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getBytesReceivedTunnel());
            out.name(StringDecoder.decode(1926592506));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getUdpFlowsPortBlocked());
            out.name(StringDecoder.decode(1197966564));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getTcpFlowsPortBlocked());
            out.endObject();
        }

        @Override
        public SafeBrowsingStatsBase.FlowStats read(JsonReader in) throws IOException {
            // A JSON null for the whole value is consumed and yields null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Each counter starts at zero, so any counter missing from the input reads as 0, and
            // an empty object gives ten zeros.
            long tcpFlowsCreated = 0L;
            long udpFlowsCreated = 0L;
            long maxConcurrentTcpFlows = 0L;
            long maxConcurrentUdpFlows = 0L;
            long tcpFlowsTimedOut = 0L;
            long udpFlowsTimedOut = 0L;
            long bytesSentTunnel = 0L;
            long bytesReceivedTunnel = 0L;
            long udpFlowsPortBlocked = 0L;
            long tcpFlowsPortBlocked = 0L;
            while (in.hasNext()) {
                String _$name = in.nextName();
                // JSON-null property values are consumed and ignored, keeping the zero default;
                // passing them on would produce a null Long that cannot unbox into these long
                // locals.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                // Field names are matched by hash first, then by their decoded value
                int index = -1;
                // There is one hash case per counter. When a hash matches but the text does not,
                // index stays -1 and the value is skipped as unknown.
                switch (_$name.hashCode()) {
                    case -1864772430:
                        if (_$name.equals(StringDecoder.decode(291765252))) {
                            index = 0;
                        }
                        break;
                    case -1296225840:
                        if (_$name.equals(StringDecoder.decode(697082843))) {
                            index = 1;
                        }
                        break;
                    case -874882789:
                        if (_$name.equals(StringDecoder.decode(164529860))) {
                            index = 2;
                        }
                        break;
                    case -755960250:
                        if (_$name.equals(StringDecoder.decode(2025757351))) {
                            index = 3;
                        }
                        break;
                    case -690224338:
                        if (_$name.equals(StringDecoder.decode(1791661719))) {
                            index = 4;
                        }
                        break;
                    case -453450320:
                        if (_$name.equals(StringDecoder.decode(1091343211))) {
                            index = 5;
                        }
                        break;
                    case -391341446:
                        if (_$name.equals(StringDecoder.decode(608323167))) {
                            index = 6;
                        }
                        break;
                    case -326697318:
                        if (_$name.equals(StringDecoder.decode(323449385))) {
                            index = 7;
                        }
                        break;
                    case 1712301670:
                        if (_$name.equals(StringDecoder.decode(1835175238))) {
                            index = 8;
                        }
                        break;
                    case 1763198734:
                        if (_$name.equals(StringDecoder.decode(367122786))) {
                            index = 9;
                        }
                        break;
                    default:
                        break;
                }
                // Indices follow the hash order above, not the constructor: 0 bytesReceivedTunnel,
                // 1 tcpFlowsCreated, 2 bytesSentTunnel, 3 tcpFlowsPortBlocked, 4 tcpFlowsTimedOut,
                // 5 udpFlowsCreated, 6 maxConcurrentUdpFlows, 7 maxConcurrentTcpFlows, 8
                // udpFlowsPortBlocked, 9 udpFlowsTimedOut. Changing a case number here means
                // changing the matching index in the hash switch too.
                switch (index) {
                    case 0: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        // A value that is not a number within long range makes the Long adapter
                        // throw, which aborts the whole read with no partial record.
                        bytesReceivedTunnel = longAdapter.read(in);
                        // continue returns to the while loop, not just out of the switch. Every
                        // branch consumes exactly one value, so the reader stays aligned on the
                        // next name.
                        continue;
                    }
                    case 1: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        // Repeated names overwrite: if the index 1 name appears with 3 and then 9,
                        // tcpFlowsCreated ends as 9.
                        tcpFlowsCreated = longAdapter.read(in);
                        continue;
                    }
                    case 2: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        bytesSentTunnel = longAdapter.read(in);
                        continue;
                    }
                    case 3: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        tcpFlowsPortBlocked = longAdapter.read(in);
                        continue;
                    }
                    case 4: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        tcpFlowsTimedOut = longAdapter.read(in);
                        continue;
                    }
                    case 5: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        udpFlowsCreated = longAdapter.read(in);
                        continue;
                    }
                    case 6: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        maxConcurrentUdpFlows = longAdapter.read(in);
                        continue;
                    }
                    case 7: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        maxConcurrentTcpFlows = longAdapter.read(in);
                        continue;
                    }
                    case 8: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        udpFlowsPortBlocked = longAdapter.read(in);
                        continue;
                    }
                    case 9: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        udpFlowsTimedOut = longAdapter.read(in);
                        continue;
                    }
                    default:
                        // Unrecognized names have their whole value skipped, nested structures
                        // included.
                        in.skipValue();
                        continue;
                }
            }
            // Reached once hasNext is false, after each property has been consumed by a read,
            // nextNull or skipValue.
            in.endObject();
            // Locals go to the constructor in its declared order, which differs from the index
            // order above.
            return new TenLongRecord(tcpFlowsCreated, udpFlowsCreated, maxConcurrentTcpFlows, maxConcurrentUdpFlows, tcpFlowsTimedOut, udpFlowsTimedOut, bytesSentTunnel, bytesReceivedTunnel, udpFlowsPortBlocked, tcpFlowsPortBlocked);
        }

        @Override
        public String toString() {
            // Describes the adapter with a decoded string.
            return StringDecoder.decode(1480697329);
        }
    }

}
