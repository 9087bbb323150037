/*
 * Gives DNS server entries a concrete record type and a Gson adapter for them. The adapter writes
 * an address string and a list of endpoint statistics under decoded names. read builds a
 * StringListRecord from whichever of the two properties are present. The list goes through the
 * adapter Gson returns for a List of DnsServerEndpointStats, the same element type
 * IntLongRecordAdapter handles, so each server object nests its endpoint objects.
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

public final class StringListRecord extends ServerStatsValue {

    public StringListRecord(String address, List<SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats> endpointStats) {
        super(address, endpointStats);
    }

    public static final class StringListRecordAdapter extends TypeAdapter<SafeBrowsingStatsBase.DnsStats.DnsServer> {
        public final Gson gson;
        public volatile TypeAdapter<String> stringAdapter;
        /**
         * Holds the full generic list type; getAdapter with a TypeToken built at runtime returns a
         * wildcard adapter, so the assignments below cast it unchecked.
         */
        public volatile TypeAdapter<List<SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats>> listAdapter;

        public StringListRecordAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void write(JsonWriter out, SafeBrowsingStatsBase.DnsStats.DnsServer instance) throws IOException {
            if (instance == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name(StringDecoder.decode(2022781636));
            // A null address is written as null, and a JsonWriter that does not serialize nulls
            // drops the name along with it.
            if (instance.getAddress() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, instance.getAddress());
            }
            out.name(StringDecoder.decode(105305532));
            // The same null rule applies to the list; an empty list is not null and goes to the
            // list adapter.
            if (instance.getEndpointStats() == null) {
                out.nullValue();
            } else {
                TypeAdapter<List<SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats>> listAdapter = this.listAdapter;
                if (listAdapter == null) {
                    this.listAdapter = listAdapter = (TypeAdapter<List<SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats>>) gson.getAdapter(TypeToken.getParameterized(List.class, SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats.class));
                }
                listAdapter.write(out, instance.getEndpointStats());
            }
            out.endObject();
        }

        @Override
        @SuppressWarnings("unchecked")
        public SafeBrowsingStatsBase.DnsStats.DnsServer read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Both start as null, so a missing or JSON-null property leaves a null address or a
            // null list in the record.
            String address = null;
            List<SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats> endpointStats = null;
            while (in.hasNext()) {
                String _$name = in.nextName();
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                // Names are compared by plain equals, and each candidate name is decoded on every
                // property; the second decode runs only when the first does not match.
                if (_$name.equals(StringDecoder.decode(779356029))) {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
                    }
                    address = stringAdapter.read(in);
                } else if (_$name.equals(StringDecoder.decode(1827341821))) {
                    TypeAdapter<List<SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats>> listAdapter = this.listAdapter;
                    if (listAdapter == null) {
                        this.listAdapter = listAdapter = (TypeAdapter<List<SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats>>) gson.getAdapter(TypeToken.getParameterized(List.class, SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats.class));
                    }
                    endpointStats = listAdapter.read(in);
                } else {
                    // Any other property is skipped with its whole value.
                    in.skipValue();
                }
            }
            in.endObject();
            // A later duplicate of either property replaces the earlier value.
            return new StringListRecord(address, endpointStats);
        }

        @Override
        public String toString() {
            // Describes the adapter with a decoded string.
            return StringDecoder.decode(739631442);
        }
    }

}
