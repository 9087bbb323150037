/*
 * Holds one usage-statistics record and converts it to and from JSON through Gson. The constructor
 * takes a start time, an end time and seven per-category stats objects, and passes them all to
 * UsageStatsValue. The nested adapter reads a JSON object key by key and hands each recognised
 * value to the Gson adapter for that category. It then builds a CompositeStatsValue from the
 * collected values. Writing goes the other way and emits every key in a fixed order. Adapters for
 * the nested types are looked up from the Gson instance on first use and cached in volatile fields
 * that read and write share.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DispatcherStats;
import com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.DnsStats;
import com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.FlowStats;
import com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.HttpStats;
import com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.TcpStats;
import com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.TlsStats;
import com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.UdpStats;
import java.io.IOException;
import app.strings.NativeCore;

/**
 * Declares no fields or methods of its own, so every value given to it goes straight to the
 * UsageStatsValue constructor in the same order.
 */
public final class CompositeStatsValue extends UsageStatsValue {
    public CompositeStatsValue(final long startTime, final long endTime, final TcpStats tcpStats,
            final UdpStats udpStats, final FlowStats flowStats, final HttpStats httpStats,
            final TlsStats tlsStats, final DnsStats dnsStats, final DispatcherStats dispatcherStats) {
        super(startTime, endTime, tcpStats, udpStats, flowStats, httpStats, tlsStats, dnsStats, dispatcherStats);
    }

    /**
     * GSON type adapter for {@link SafeBrowsingStatsBase}
     */
    public static final class CompositeStatsTypeAdapter
        extends com.google.gson.TypeAdapter<SafeBrowsingStatsBase> {
        /**
         * Source of every delegate adapter below; it is used only through getAdapter.
         */
        public final com.google.gson.Gson gson;
        /**
         * Cached Long adapter, shared by startTime and endTime in both read and write. Each cached
         * field starts null and is filled on first need. Being volatile, a store by one thread is
         * visible to the others. If two threads race, both store an adapter obtained from the same
         * Gson, and the last store is the one later reads use.
         */
        public volatile com.google.gson.TypeAdapter<Long> longAdapter;
        /**
         * One cached delegate per nested stats type, filled lazily in the same way as the Long
         * adapter; the delegate's declared type decides which adapter the factory hands back for
         * that category.
         */
        public volatile com.google.gson.TypeAdapter<TcpStats> tcpStatsAdapter;
        public volatile com.google.gson.TypeAdapter<UdpStats> udpStatsAdapter;
        public volatile com.google.gson.TypeAdapter<FlowStats> flowStatsAdapter;
        public volatile com.google.gson.TypeAdapter<HttpStats> httpStatsAdapter;
        public volatile com.google.gson.TypeAdapter<TlsStats> tlsStatsAdapter;
        public volatile com.google.gson.TypeAdapter<DnsStats> dnsStatsAdapter;
        public volatile com.google.gson.TypeAdapter<DispatcherStats> dispatcherStatsAdapter;

        /**
         * Performs no lookups. Each delegate is requested only when a value of its type is first
         * read or written, so a category that never appears never triggers getAdapter.
         */
        public CompositeStatsTypeAdapter(final com.google.gson.Gson gson) {
            this.gson = gson;
        }

        @Override
        public final SafeBrowsingStatsBase read(final com.google.gson.stream.JsonReader reader) throws IOException {
            // A top-level JSON null is consumed and mapped to a null result, mirroring write,
            // which emits null for a null object.
            if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            // Defaults for keys that are absent or null: both times stay 0 and each stats object
            // stays null. A key that appears twice is read twice, and the later value replaces the
            // earlier one.
            long startTime = 0L;
            long endTime = 0L;
            TcpStats tcpStats = null;
            UdpStats udpStats = null;
            FlowStats flowStats = null;
            HttpStats httpStats = null;
            TlsStats tlsStats = null;
            DnsStats dnsStats = null;
            DispatcherStats dispatcherStats = null;
            while (reader.hasNext()) {
                // The name must be consumed first so that the peek below reports the value's token
                // and not the name.
                final String $fieldName = reader.nextName();
                // A null value is consumed and its key ignored, leaving the default in place. This
                // is also why the Long results below can unbox into long without a
                // NullPointerException.
                if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
                    reader.nextNull();
                    continue;
                }
                // field names are matched by hash code first, then by the full name
                int fieldIndex = -1;
                // A failed equals check, whether from a hash collision or an unknown name, leaves
                // fieldIndex at -1, so the value falls to the skip branch.
                switch ($fieldName.hashCode()) {
                    case -1573145462:
                        if ($fieldName.equals(NativeCore.getString(378738329))) {
                            fieldIndex = 0;
                        }
                        break;
                    case -107976183:
                        if ($fieldName.equals(NativeCore.getString(516789159))) {
                            fieldIndex = 1;
                        }
                        break;
                    case 286681351:
                        if ($fieldName.equals(NativeCore.getString(1189097505))) {
                            fieldIndex = 2;
                        }
                        break;
                    case 614291105:
                        if ($fieldName.equals(NativeCore.getString(442949460))) {
                            fieldIndex = 3;
                        }
                        break;
                    case 678935233:
                        if ($fieldName.equals(NativeCore.getString(1848080442))) {
                            fieldIndex = 4;
                        }
                        break;
                    case 745606734:
                        if ($fieldName.equals(NativeCore.getString(353589918))) {
                            fieldIndex = 5;
                        }
                        break;
                    case 1279371816:
                        if ($fieldName.equals(NativeCore.getString(1876374209))) {
                            fieldIndex = 6;
                        }
                        break;
                    case 1725551537:
                        if ($fieldName.equals(NativeCore.getString(1104651137))) {
                            fieldIndex = 7;
                        }
                        break;
                    case 1846870107:
                        if ($fieldName.equals(NativeCore.getString(126724349))) {
                            fieldIndex = 8;
                        }
                        break;
                    default:
                        break;
                }
                // Indexes 0 and 7 both use the shared Long adapter and fill startTime and endTime
                // respectively. Indexes 1 to 6 and 8 each fill one stats slot. Every case ends
                // with continue and returns to the hasNext loop.
                switch (fieldIndex) {
                    case 0: {
                        // The volatile field is read once into a local, so the null check and the
                        // read call use the same reference even if another thread stores to the
                        // field meanwhile.
                        com.google.gson.TypeAdapter<Long> longAdapter$ = longAdapter;
                        if (longAdapter$ == null) {
                            // Because the Long adapter comes from this Gson, any Long adapter
                            // registered on it also decides how times are parsed here and written
                            // in write.
                            longAdapter$ = gson.getAdapter(Long.class);
                            longAdapter = longAdapter$;
                        }
                        startTime = longAdapter$.read(reader);
                        continue;
                    }
                    case 1: {
                        com.google.gson.TypeAdapter<DnsStats> dnsStatsAdapter$ = dnsStatsAdapter;
                        if (dnsStatsAdapter$ == null) {
                            dnsStatsAdapter$ = gson.getAdapter(DnsStats.class);
                            dnsStatsAdapter = dnsStatsAdapter$;
                        }
                        dnsStats = dnsStatsAdapter$.read(reader);
                        continue;
                    }
                    case 2: {
                        com.google.gson.TypeAdapter<DispatcherStats> dispatcherStatsAdapter$ =
                            dispatcherStatsAdapter;
                        if (dispatcherStatsAdapter$ == null) {
                            dispatcherStatsAdapter$ = gson.getAdapter(DispatcherStats.class);
                            dispatcherStatsAdapter = dispatcherStatsAdapter$;
                        }
                        dispatcherStats = dispatcherStatsAdapter$.read(reader);
                        continue;
                    }
                    case 3: {
                        com.google.gson.TypeAdapter<UdpStats> udpStatsAdapter$ = udpStatsAdapter;
                        if (udpStatsAdapter$ == null) {
                            udpStatsAdapter$ = gson.getAdapter(UdpStats.class);
                            udpStatsAdapter = udpStatsAdapter$;
                        }
                        udpStats = udpStatsAdapter$.read(reader);
                        continue;
                    }
                    case 4: {
                        com.google.gson.TypeAdapter<TcpStats> tcpStatsAdapter$ = tcpStatsAdapter;
                        if (tcpStatsAdapter$ == null) {
                            tcpStatsAdapter$ = gson.getAdapter(TcpStats.class);
                            tcpStatsAdapter = tcpStatsAdapter$;
                        }
                        tcpStats = tcpStatsAdapter$.read(reader);
                        continue;
                    }
                    case 5: {
                        com.google.gson.TypeAdapter<FlowStats> flowStatsAdapter$ = flowStatsAdapter;
                        if (flowStatsAdapter$ == null) {
                            flowStatsAdapter$ = gson.getAdapter(FlowStats.class);
                            flowStatsAdapter = flowStatsAdapter$;
                        }
                        flowStats = flowStatsAdapter$.read(reader);
                        continue;
                    }
                    case 6: {
                        com.google.gson.TypeAdapter<HttpStats> httpStatsAdapter$ = httpStatsAdapter;
                        if (httpStatsAdapter$ == null) {
                            httpStatsAdapter$ = gson.getAdapter(HttpStats.class);
                            httpStatsAdapter = httpStatsAdapter$;
                        }
                        httpStats = httpStatsAdapter$.read(reader);
                        continue;
                    }
                    case 7: {
                        com.google.gson.TypeAdapter<Long> longAdapter$ = longAdapter;
                        if (longAdapter$ == null) {
                            longAdapter$ = gson.getAdapter(Long.class);
                            longAdapter = longAdapter$;
                        }
                        endTime = longAdapter$.read(reader);
                        continue;
                    }
                    case 8: {
                        com.google.gson.TypeAdapter<TlsStats> tlsStatsAdapter$ = tlsStatsAdapter;
                        if (tlsStatsAdapter$ == null) {
                            tlsStatsAdapter$ = gson.getAdapter(TlsStats.class);
                            tlsStatsAdapter = tlsStatsAdapter$;
                        }
                        tlsStats = tlsStatsAdapter$.read(reader);
                        continue;
                    }
                    // Unrecognised keys have their whole value skipped, including nested objects
                    // or arrays, so the reader stays positioned at the next key.
                    default:
                        reader.skipValue();
                        continue;
                }
            }
            // Reached only after hasNext returns false, that is, after every member of the object
            // has been consumed.
            reader.endObject();
            // Argument order must match the constructor: the two times first, then tcp, udp, flow,
            // http, tls, dns and dispatcher. This differs from the order of the index switch
            // above.
            return new CompositeStatsValue(startTime, endTime, tcpStats, udpStats, flowStats,
                httpStats, tlsStats, dnsStats, dispatcherStats);
        }

        @Override
        public final void write(final com.google.gson.stream.JsonWriter writer, final SafeBrowsingStatsBase object)
            throws IOException {
            // A null record becomes a JSON null rather than an empty object.
            if (object == null) {
                writer.nullValue();
                return;
            }
            // Every key is written on every call, in the fixed order start time, end time, tcp,
            // udp, flow, http, tls, dns, dispatcher. A missing stats object is written as
            // nullValue under its key.
            writer.beginObject();
            writer.name(NativeCore.getString(1846950041));
            com.google.gson.TypeAdapter<Long> longAdapter$ = longAdapter;
            if (longAdapter$ == null) {
                longAdapter$ = gson.getAdapter(Long.class);
                longAdapter = longAdapter$;
            }
            longAdapter$.write(writer, object.getStartTime());
            writer.name(NativeCore.getString(361210794));
            // The end time reuses the same cached Long field as the start time. The separate local
            // only holds that field's current value, which is already non-null here once the start
            // time has been written.
            com.google.gson.TypeAdapter<Long> endTimeAdapter$ = longAdapter;
            if (endTimeAdapter$ == null) {
                endTimeAdapter$ = gson.getAdapter(Long.class);
                longAdapter = endTimeAdapter$;
            }
            endTimeAdapter$.write(writer, object.getEndTime());
            writer.name(NativeCore.getString(889692921));
            // The null check comes before the adapter lookup, so a category that is always null
            // never causes getAdapter to be called for its type.
            if (object.getTcpStats() == null) {
                writer.nullValue();
            } else {
                com.google.gson.TypeAdapter<TcpStats> tcpStatsAdapter$ = tcpStatsAdapter;
                if (tcpStatsAdapter$ == null) {
                    tcpStatsAdapter$ = gson.getAdapter(TcpStats.class);
                    tcpStatsAdapter = tcpStatsAdapter$;
                }
                tcpStatsAdapter$.write(writer, object.getTcpStats());
            }
            writer.name(NativeCore.getString(399332603));
            if (object.getUdpStats() == null) {
                writer.nullValue();
            } else {
                com.google.gson.TypeAdapter<UdpStats> udpStatsAdapter$ = udpStatsAdapter;
                if (udpStatsAdapter$ == null) {
                    udpStatsAdapter$ = gson.getAdapter(UdpStats.class);
                    udpStatsAdapter = udpStatsAdapter$;
                }
                udpStatsAdapter$.write(writer, object.getUdpStats());
            }
            writer.name(NativeCore.getString(1122306105));
            if (object.getFlowStats() == null) {
                writer.nullValue();
            } else {
                com.google.gson.TypeAdapter<FlowStats> flowStatsAdapter$ = flowStatsAdapter;
                if (flowStatsAdapter$ == null) {
                    flowStatsAdapter$ = gson.getAdapter(FlowStats.class);
                    flowStatsAdapter = flowStatsAdapter$;
                }
                flowStatsAdapter$.write(writer, object.getFlowStats());
            }
            writer.name(NativeCore.getString(1410972726));
            if (object.getHttpStats() == null) {
                writer.nullValue();
            } else {
                com.google.gson.TypeAdapter<HttpStats> httpStatsAdapter$ = httpStatsAdapter;
                if (httpStatsAdapter$ == null) {
                    httpStatsAdapter$ = gson.getAdapter(HttpStats.class);
                    httpStatsAdapter = httpStatsAdapter$;
                }
                httpStatsAdapter$.write(writer, object.getHttpStats());
            }
            writer.name(NativeCore.getString(242343083));
            if (object.getTlsStats() == null) {
                writer.nullValue();
            } else {
                com.google.gson.TypeAdapter<TlsStats> tlsStatsAdapter$ = tlsStatsAdapter;
                if (tlsStatsAdapter$ == null) {
                    tlsStatsAdapter$ = gson.getAdapter(TlsStats.class);
                    tlsStatsAdapter = tlsStatsAdapter$;
                }
                tlsStatsAdapter$.write(writer, object.getTlsStats());
            }
            writer.name(NativeCore.getString(111884932));
            if (object.getDnsStats() == null) {
                writer.nullValue();
            } else {
                com.google.gson.TypeAdapter<DnsStats> dnsStatsAdapter$ = dnsStatsAdapter;
                if (dnsStatsAdapter$ == null) {
                    dnsStatsAdapter$ = gson.getAdapter(DnsStats.class);
                    dnsStatsAdapter = dnsStatsAdapter$;
                }
                dnsStatsAdapter$.write(writer, object.getDnsStats());
            }
            writer.name(NativeCore.getString(227719291));
            if (object.getDispatcherStats() == null) {
                writer.nullValue();
            } else {
                com.google.gson.TypeAdapter<DispatcherStats> dispatcherStatsAdapter$ = dispatcherStatsAdapter;
                if (dispatcherStatsAdapter$ == null) {
                    dispatcherStatsAdapter$ = gson.getAdapter(DispatcherStats.class);
                    dispatcherStatsAdapter = dispatcherStatsAdapter$;
                }
                dispatcherStatsAdapter$.write(writer, object.getDispatcherStats());
            }
            writer.endObject();
        }

        /**
         * Returns a fixed string from NativeCore.getString; it does not reflect the delegates or
         * the Gson instance.
         */
        @Override
        public final String toString() {
            return NativeCore.getString(1163189795);
        }
    }
}
