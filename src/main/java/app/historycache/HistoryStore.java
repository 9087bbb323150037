/*
 * Keeps a short history of entries in a TreeMap ordered by millisecond timestamp and mirrors it
 * into shared preferences as a set of strings. One shared instance comes from getInstance.
 * Building it loads the saved strings and then records a fresh entry, so each new instance holds
 * at least one entry. addEntry and entryAt are synchronized on the instance.
 */
package app.historycache;

import app.compat.StringConcatHelper;

import logging.LogMessageBuilder;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import app.prefs.Prefs;

import app.strings.NativeCore;

public final class HistoryStore {
    public static HistoryStore instance;

    /**
     * Because it is sorted by timestamp, the first key is the oldest entry and floorEntry finds
     * the latest one not after a given time.
     */
    public final TreeMap entries = new TreeMap();
    /**
     * Used as the origin of each entry this instance adds, so those entries share one value.
     */
    public final long createdAt = System.currentTimeMillis();

    public static final class HistoryEntry {
        public final long timestamp;
        public final UUID token;
        public final long origin;

        public HistoryEntry(long timestamp, UUID uuid, long origin) {
            this.timestamp = timestamp;
            this.token = uuid;
            this.origin = origin;
        }

        // Timestamp, token (left out when absent) and origin, joined by the same separator.
        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            long t = timestamp;
            String separator = NativeCore.decode(215838045);
            String prefix = StringConcatHelper.appendLongAndString(builder, t, separator);

            UUID uuid = token;
            return LogMessageBuilder.of(uuid != null ? prefix + uuid : prefix, separator).append(origin).toString();
        }
    }

    public HistoryStore() {
        Set set = Prefs.preferences.getStringSet(NativeCore.decode(1450785896), null);
        if (set != null) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                // The -1 limit keeps trailing empty parts, so a string that ends in the separator
                // still yields an empty parts[1] instead of dropping it.
                String[] parts = ((String)it.next()).split(NativeCore.decode(1575498396), -1);
                try {
                    // A bad number, a malformed UUID or too few parts throws a RuntimeException,
                    // and the catch below skips just that string.
                    long timestamp = Long.parseLong(parts[0]);
                    boolean isEmpty = parts[1].isEmpty();
                    UUID uuid = isEmpty ? null : UUID.fromString(parts[1]);
                    // Strings with only two parts take their own timestamp as origin.
                    long origin = parts.length > 2 ? Long.parseLong(parts[2]) : timestamp;
                    HistoryEntry entry = new HistoryEntry(timestamp, uuid, origin);
                    entries.put(timestamp, entry);
                } catch (RuntimeException e) {
                }
            }
        }

        Objects.toString(entries);
        addEntry(null);
    }

    public static synchronized HistoryStore getInstance() {
        return instance = instance == null ? new HistoryStore() : instance;
    }

    // Records a new entry, keeps only the ten most recent and persists them.
    public final synchronized void addEntry(UUID uuid) {
        TreeMap treeMap = this.entries;
        long timestamp = System.currentTimeMillis();
        // A second call in the same millisecond replaces the earlier entry under that key. Each
        // call removes at most the single oldest entry.
        treeMap.put(timestamp,new HistoryEntry(timestamp,uuid, this.createdAt));
        if (entries.size() > 10) entries.pollFirstEntry();

        Set set = (Set)new LinkedHashSet();
        for (Object entry :entries.values() ) {
            set.add(((HistoryEntry) entry).toString());
        }

        String key = NativeCore.decode(1995150585);
        SharedPreferences.Editor editor = Prefs.preferences.edit();
        editor.putStringSet(key, set);
        editor.apply();
    }

    // Latest entry recorded at or before the given time.
    public final synchronized HistoryEntry entryAt(long timestamp) {
        Map.Entry entry = entries.floorEntry(timestamp);
        if (entry != null) {
            return (HistoryEntry) entry.getValue();
        }
        return null;
    }

}
