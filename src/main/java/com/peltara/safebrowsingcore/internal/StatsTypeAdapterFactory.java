/*
 * Chooses the Gson adapter for a requested type by testing its raw class against a fixed list of
 * stats types, from the composite record down to its per-category parts. For a match it builds the
 * corresponding adapter with the same Gson. The checks run in order and the first assignable match
 * wins. A type that matches none gets null, which Gson treats as this factory declining the type.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.reflect.TypeToken;
import com.peltara.safebrowsingcore.CategorizedUrl;

public final class StatsTypeAdapterFactory extends SafeBrowsingGsonAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public final <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, TypeToken<T> typeToken) {

        Class<? super T> rawType = typeToken.getRawType();

        // isAssignableFrom also accepts subclasses and implementations, so reordering the checks
        // can change which adapter a type gets when it is a subtype of more than one listed class.
        if (CategorizedUrl.class.isAssignableFrom(rawType)) {
            return (com.google.gson.TypeAdapter<T>) CategorizedUrl.typeAdapter(gson);
        }

        if (SafeBrowsingStatsBase.class.isAssignableFrom(rawType)) {
            // A new adapter, with empty delegate caches, is built on every call for a matching
            // type.
            return (com.google.gson.TypeAdapter<T>) new CompositeStatsValue.CompositeStatsTypeAdapter(gson);
        }

        if (SafeBrowsingStatsBase.DispatcherStats.class.isAssignableFrom(rawType)) {
            return (com.google.gson.TypeAdapter<T>) new TripleLongRecord.TripleLongRecordAdapter(gson);
        }

        if (SafeBrowsingStatsBase.DnsStats.class.isAssignableFrom(rawType)) {
            return (com.google.gson.TypeAdapter<T>) new TripleLongListRecord.TripleLongListRecordAdapter(gson);
        }

        if (SafeBrowsingStatsBase.DnsStats.DnsServer.class.isAssignableFrom(rawType)) {
            return (com.google.gson.TypeAdapter<T>) new StringListRecord.StringListRecordAdapter(gson);
        }

        if (SafeBrowsingStatsBase.DnsStats.DnsServer.DnsServerEndpointStats.class
            .isAssignableFrom(rawType)) {
            return (com.google.gson.TypeAdapter<T>) new IntLongRecord.IntLongRecordAdapter(gson);
        }

        if (SafeBrowsingStatsBase.FlowStats.class.isAssignableFrom(rawType)) {
            return (com.google.gson.TypeAdapter<T>) new TenLongRecord.TenLongRecordAdapter(gson);
        }

        if (SafeBrowsingStatsBase.HttpStats.class.isAssignableFrom(rawType)) {
            return (com.google.gson.TypeAdapter<T>) new TwoLongRecord.TwoLongRecordAdapter(gson);
        }

        if (SafeBrowsingStatsBase.TcpStats.class.isAssignableFrom(rawType)) {
            return (com.google.gson.TypeAdapter<T>) new ExtendedCounters.ExtendedCountersTypeAdapter(gson);
        }

        if (SafeBrowsingStatsBase.TlsStats.class.isAssignableFrom(rawType)) {
            return (com.google.gson.TypeAdapter<T>) new BasicCounters.BasicCountersTypeAdapter(gson);
        }

        if (SafeBrowsingStatsBase.UdpStats.class.isAssignableFrom(rawType)) {
            return (com.google.gson.TypeAdapter<T>) new StatsSnapshot.StatsSnapshotAdapter(gson);
        }

        return null;
    }
}
