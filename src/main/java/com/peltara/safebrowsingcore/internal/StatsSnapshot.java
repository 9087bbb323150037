/*
 * Holds thirteen packet and forwarding counters and converts UdpStats values to and from JSON
 * objects with Gson. StatsSnapshot itself only passes its constructor arguments to
 * PacketStatsValue. StatsSnapshotAdapter.write emits one numeric member per counter in a fixed
 * order. read accepts members in any order, ignores unknown keys and JSON nulls, and builds a
 * StatsSnapshot with 0 for every counter it did not find. Both directions get the Long adapter
 * from the Gson instance on first use and keep it in a volatile field shared by every call on the
 * same adapter instance.
 */
package com.peltara.safebrowsingcore.internal;

import java.io.IOException;

public final class StatsSnapshot extends PacketStatsValue {

    /**
     * The arguments go to the superclass in this order, and read passes its locals in the same
     * order when it builds the result.
     */
    public StatsSnapshot(
            long packetsIntercepted, long icmpUnreachSent, long datagramsSent, long datagramsReceived, long forwardSendError, long forwardRecvErrorRecoverable, long forwardRecvError, long bytesSentForward, long bytesReceivedForward, long unreachableNetwork, long unreachableHost, long unreachablePort, long unreachableProtocol) {
        super(packetsIntercepted, icmpUnreachSent, datagramsSent, datagramsReceived, forwardSendError, forwardRecvErrorRecoverable, forwardRecvError, bytesSentForward, bytesReceivedForward, unreachableNetwork, unreachableHost, unreachablePort, unreachableProtocol);
    }


    /**
     * Type adapter that reads and writes the stats as a JSON object.
     */
    public static final class StatsSnapshotAdapter extends com.google.gson.TypeAdapter<SafeBrowsingStatsBase.UdpStats> {

        // Lazily fetched adapter for the Long fields
        public volatile com.google.gson.TypeAdapter<Long> longAdapter;
        /**
         * The Long adapter is not fetched at construction. Gson is only asked for it the first
         * time a value is written or read.
         */
        public final com.google.gson.Gson gson;

        public StatsSnapshotAdapter(com.google.gson.Gson gson) {
            this.gson = gson;
        }

        @Override
        public String toString() {
            // This fixed text does not depend on any stats value or on the state of the adapter.
            return app.strings.H_2.d(194390443);
        }

        @Override
        public void write(com.google.gson.stream.JsonWriter out, SafeBrowsingStatsBase.UdpStats stats) throws IOException {
            // A null value becomes JSON null, and read turns that back into null.
            if (stats == null) {
                out.nullValue();
                return;
            }

            out.beginObject();

            // Every member follows the same pattern: write the name, copy the volatile cache into
            // the local, fetch from gson if it is still null, then write the value.
            out.name(app.strings.H_2.d(1946579055));

            com.google.gson.TypeAdapter<Long> longTypeAdapter = longAdapter;

            // If two threads reach this at once, each may fetch and store an adapter. The last
            // store stays in the field for later calls.
            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            // packetsIntercepted is written first. read does not rely on member order because it
            // matches members by key.
            longTypeAdapter.write(out, stats.getPacketsIntercepted());


            out.name(app.strings.H_2.d(448254714));

            // After the block above the field is already non-null, so this check and every later
            // one in the same call never fetches again.
            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            longTypeAdapter.write(out, stats.getIcmpUnreachSent());

            out.name(app.strings.H_2.d(1818990256));

            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            longTypeAdapter.write(out, stats.getDatagramsSent());

            out.name(app.strings.H_2.d(2025588901));

            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            longTypeAdapter.write(out, stats.getDatagramsReceived());

            out.name(app.strings.H_2.d(1850737110));

            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            // Members five to seven carry the forwarding error counters: send error, recoverable
            // receive error, then receive error.
            longTypeAdapter.write(out, stats.getForwardSendError());

            out.name(app.strings.H_2.d(1104467867));

            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            // Each getter value goes straight to the Long adapter, which decides how the number is
            // rendered, including very large counts.
            longTypeAdapter.write(out, stats.getForwardRecvErrorRecoverable());

            out.name(app.strings.H_2.d(1171209598));

            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            longTypeAdapter.write(out, stats.getForwardRecvError());

            out.name(app.strings.H_2.d(1244987063));

            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            // The byte totals follow the error counters: sent first, then received.
            longTypeAdapter.write(out, stats.getBytesSentForward());

            out.name(app.strings.H_2.d(472038457));

            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            longTypeAdapter.write(out, stats.getBytesReceivedForward());

            out.name(app.strings.H_2.d(138946473));

            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            // The unreachable counters come last, and Protocol is written before Port, which is
            // the reverse of the constructor's order. read accepts this because it matches keys,
            // not positions.
            longTypeAdapter.write(out, stats.getUnreachableNetwork());

            out.name(app.strings.H_2.d(427629004));

            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            longTypeAdapter.write(out, stats.getUnreachableHost());

            out.name(app.strings.H_2.d(2117846507));

            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            longTypeAdapter.write(out, stats.getUnreachableProtocol());

            out.name(app.strings.H_2.d(1923087488));

            longTypeAdapter = longAdapter;

            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }

            longTypeAdapter.write(out, stats.getUnreachablePort());

            // The object is closed after the thirteenth member, and write adds no other members.
            out.endObject();
        }

        @Override
        public SafeBrowsingStatsBase.UdpStats read(com.google.gson.stream.JsonReader in) throws IOException {
            // A top-level JSON null maps back to a null UdpStats, which mirrors write.
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            in.beginObject();

            // Every counter starts at 0, so a member that is missing, null or unrecognised leaves
            // its counter at 0 in the result.
            long packetsIntercepted = 0L;
            long icmpUnreachSent = 0L;
            long datagramsSent = 0L;
            long datagramsReceived = 0L;
            long forwardSendError = 0L;
            long forwardRecvErrorRecoverable = 0L;
            long forwardRecvError = 0L;
            long bytesSentForward = 0L;
            long bytesReceivedForward = 0L;
            long unreachableNetwork = 0L;
            long unreachableHost = 0L;
            long unreachablePort = 0L;
            long unreachableProtocol = 0L;


            // Each pass consumes exactly one name and one value until the reader reports no more
            // members in the object.
            while (in.hasNext()) {
                String name = in.nextName();
                // A null value is consumed and skipped. This keeps the 0 default instead of
                // casting a null result and unboxing it.
                if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }

                // Match the key by its hash first, then by the key itself
                int fieldIndex = -1;
                // The case constants are String.hashCode values sorted in ascending order. equals
                // then rejects a different key that happens to share a hash, which leaves
                // fieldIndex at -1 so the member falls to skipValue.
                switch (name.hashCode()) {
                    case -1811352594:
                        if (name.equals(app.strings.H_2.d(477325057))) {
                            fieldIndex = 0;
                        }
                        break;
                    case -1681336389:
                        if (name.equals(app.strings.H_2.d(1901928012))) {
                            fieldIndex = 1;
                        }
                        break;
                    case -1059528590:
                        if (name.equals(app.strings.H_2.d(149442995))) {
                            fieldIndex = 2;
                        }
                        break;
                    case -1041300405:
                        if (name.equals(app.strings.H_2.d(2146226544))) {
                            fieldIndex = 3;
                        }
                        break;
                    case -538123357:
                        if (name.equals(app.strings.H_2.d(1819765723))) {
                            fieldIndex = 4;
                        }
                        break;
                    case 254332969:
                        if (name.equals(app.strings.H_2.d(1778265814))) {
                            fieldIndex = 5;
                        }
                        break;
                    case 335906867:
                        if (name.equals(app.strings.H_2.d(2040195533))) {
                            fieldIndex = 6;
                        }
                        break;
                    case 336145164:
                        if (name.equals(app.strings.H_2.d(661792551))) {
                            fieldIndex = 7;
                        }
                        break;
                    case 472561603:
                        if (name.equals(app.strings.H_2.d(992201263))) {
                            fieldIndex = 8;
                        }
                        break;
                    case 750886797:
                        if (name.equals(app.strings.H_2.d(943039054))) {
                            fieldIndex = 9;
                        }
                        break;
                    case 899005183:
                        if (name.equals(app.strings.H_2.d(2082015479))) {
                            fieldIndex = 10;
                        }
                        break;
                    case 993044904:
                        if (name.equals(app.strings.H_2.d(954425702))) {
                            fieldIndex = 11;
                        }
                        break;
                    case 2105272357:
                        if (name.equals(app.strings.H_2.d(327898960))) {
                            fieldIndex = 12;
                        }
                        break;
                    default:
                        break;
                }

                // fieldIndex follows the order of the hash cases, not the constructor or write
                // order. Adding a counter therefore needs a hash case, its equals key and an index
                // case here, all kept in step.
                switch (fieldIndex) {

                    case 0: {

                        // This is the same lazy fetch as in write. The field may already hold the
                        // adapter from an earlier write or read call.
                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        // A repeated key overwrites the earlier value, so the last occurrence in
                        // the object wins.
                        datagramsReceived = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 1: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        // The (Long) cast unboxes to long. A value the Long adapter cannot parse,
                        // such as a non-numeric string, ends read with an exception rather than
                        // being skipped.
                        bytesReceivedForward = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 2: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        bytesSentForward = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 3: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        forwardSendError = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 4: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        unreachablePort = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 5: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        forwardRecvError = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 6: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        unreachableHost = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 7: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        unreachableProtocol = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 8: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        unreachableNetwork = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 9: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        packetsIntercepted = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 10: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        icmpUnreachSent = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 11: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        forwardRecvErrorRecoverable = (Long) longValueAdapter.read(in);
                        break;
                    }

                    case 12: {

                        com.google.gson.TypeAdapter<Long> longValueAdapter = longAdapter;

                        if (longValueAdapter == null) {
                            longValueAdapter = gson.getAdapter(Long.class);
                            longAdapter = longValueAdapter;
                        }

                        datagramsSent = (Long) longValueAdapter.read(in);
                        break;
                    }

                    default: {
                        // skipValue skips the whole value of an unknown key, including nested
                        // objects or arrays, so the reader stays positioned at the next name.
                        in.skipValue();
                        break;
                    }
                }
            }

            // endObject expects every member to have been consumed, which the loop ensures by
            // reading or skipping each value.
            in.endObject();
            // For example, an object with only one recognised key holding 7 yields that counter as
            // 7 and the other twelve as 0.
            return new StatsSnapshot(packetsIntercepted, icmpUnreachSent, datagramsSent, datagramsReceived, forwardSendError, forwardRecvErrorRecoverable, forwardRecvError, bytesSentForward, bytesReceivedForward, unreachableNetwork, unreachableHost, unreachablePort, unreachableProtocol);
        }
    }

}
