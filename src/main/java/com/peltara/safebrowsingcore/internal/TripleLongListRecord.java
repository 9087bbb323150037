/*
 * Gives DNS statistics a concrete record type and a Gson adapter for it. The adapter writes three
 * long counters and a list of DNS servers under decoded names; read collects them into locals and
 * builds a TripleLongListRecord. The server list uses the adapter Gson returns for a List of
 * DnsServer, the type StringListRecordAdapter handles. Each of those entries holds endpoint
 * statistics, so one DnsStats value becomes three levels of nested objects. The Long and list
 * adapters are fetched on first use and cached in volatile fields.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.List;
import strings.StringDecoder;

public final class TripleLongListRecord extends DnsStatsValue {

    public TripleLongListRecord(long packetsInspected, long hostnamesExtracted, long queriesBlocked, List<SafeBrowsingStatsBase.DnsStats.DnsServer> servers) {
        super(packetsInspected, hostnamesExtracted, queriesBlocked, servers);
    }

    /**
     * write reads only getters, so any DnsStats works; read always yields a TripleLongListRecord.
     */
    public static final class TripleLongListRecordAdapter extends TypeAdapter<SafeBrowsingStatsBase.DnsStats> {
        public final Gson gson;
        public volatile TypeAdapter<Long> longAdapter;
        /**
         * Cast from the wildcard adapter Gson returns for a runtime TypeToken, hence the unchecked
         * warnings suppressed on write and read.
         */
        public volatile TypeAdapter<List<SafeBrowsingStatsBase.DnsStats.DnsServer>> listAdapter;

        public TripleLongListRecordAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void write(JsonWriter out, SafeBrowsingStatsBase.DnsStats instance) throws IOException {
            // A null instance writes a JSON null.
            if (instance == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name(StringDecoder.decode(640632122));
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            // The three counters are always written, zero included; only the list can be written
            // as null.
            longAdapter.write(out, instance.getPacketsInspected());
            out.name(StringDecoder.decode(33796848));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getHostnamesExtracted());
            out.name(StringDecoder.decode(61275043));
            longAdapter = this.longAdapter;
            if (longAdapter == null) {
                this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            longAdapter.write(out, instance.getQueriesBlocked());
            out.name(StringDecoder.decode(1282779646));
            // A null list becomes a JSON null, which a writer that does not serialize nulls drops
            // together with the name; an empty list is written as [].
            if (instance.getServers() == null) {
                out.nullValue();
            } else {
                TypeAdapter<List<SafeBrowsingStatsBase.DnsStats.DnsServer>> listAdapter = this.listAdapter;
                if (listAdapter == null) {
                    this.listAdapter = listAdapter = (TypeAdapter<List<SafeBrowsingStatsBase.DnsStats.DnsServer>>) gson.getAdapter(TypeToken.getParameterized(List.class, SafeBrowsingStatsBase.DnsStats.DnsServer.class));
                }
                listAdapter.write(out, instance.getServers());
            }
            out.endObject();
        }

        @Override
        @SuppressWarnings("unchecked")
        public SafeBrowsingStatsBase.DnsStats read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Counters start at zero and the list at null. A missing or JSON-null property keeps
            // these defaults, so {} reads as three zeros and a null server list.
            long packetsInspected = 0L;
            long hostnamesExtracted = 0L;
            long queriesBlocked = 0L;
            List<SafeBrowsingStatsBase.DnsStats.DnsServer> servers = null;
            while (in.hasNext()) {
                String _$name = in.nextName();
                // Nulls are consumed before they reach an adapter, so the long locals never
                // receive a null Long to unbox.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                // Field names are matched by hash first, then by their decoded value
                int index = -1;
                // A hash hit whose text differs keeps index -1, and the value is skipped.
                switch (_$name.hashCode()) {
                    case 64068115:
                        if (_$name.equals(StringDecoder.decode(82442134))) {
                            index = 0;
                        }
                        break;
                    case 91066207:
                        if (_$name.equals(StringDecoder.decode(1903323140))) {
                            index = 1;
                        }
                        break;
                    case 1984149904:
                        if (_$name.equals(StringDecoder.decode(1789662399))) {
                            index = 2;
                        }
                        break;
                    case 2113677825:
                        if (_$name.equals(StringDecoder.decode(877740695))) {
                            index = 3;
                        }
                        break;
                    default:
                        break;
                }
                // Index 0 fills queriesBlocked, 1 packetsInspected, 2 servers and 3
                // hostnamesExtracted; only index 2 uses the list adapter.
                switch (index) {
                    case 0: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        queriesBlocked = longAdapter.read(in);
                        continue;
                    }
                    case 1: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        packetsInspected = longAdapter.read(in);
                        continue;
                    }
                    case 2: {
                        TypeAdapter<List<SafeBrowsingStatsBase.DnsStats.DnsServer>> listAdapter = this.listAdapter;
                        if (listAdapter == null) {
                            this.listAdapter = listAdapter = (TypeAdapter<List<SafeBrowsingStatsBase.DnsStats.DnsServer>>) gson.getAdapter(TypeToken.getParameterized(List.class, SafeBrowsingStatsBase.DnsStats.DnsServer.class));
                        }
                        // The list adapter reads the whole array and hands each element to Gson's
                        // DnsServer adapter. A later duplicate property replaces the list rather
                        // than appending to it.
                        servers = listAdapter.read(in);
                        continue;
                    }
                    case 3: {
                        TypeAdapter<Long> longAdapter = this.longAdapter;
                        if (longAdapter == null) {
                            this.longAdapter = longAdapter = gson.getAdapter(Long.class);
                        }
                        hostnamesExtracted = longAdapter.read(in);
                        continue;
                    }
                    default:
                        // Any other property is skipped along with its value.
                        in.skipValue();
                        continue;
                }
            }
            in.endObject();
            // Locals go to the constructor as the three counters followed by servers, matching the
            // declared parameter order.
            return new TripleLongListRecord(packetsInspected, hostnamesExtracted, queriesBlocked, servers);
        }

        @Override
        public String toString() {
            // Describes the adapter with a decoded string.
            return StringDecoder.decode(1422394233);
        }
    }

}
