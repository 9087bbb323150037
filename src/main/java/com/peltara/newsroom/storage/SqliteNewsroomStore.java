/*
 * Implements INewsroomStore on top of NewsroomDbHelper, using CacheRecord for row mapping and
 * queries. Each method gets the database, does one unit of work and closes it in finally, so no
 * connection stays open between calls. Content arrays handed back are fresh copies. Saving goes
 * row by row through CacheRecord.insert without an enclosing transaction.
 */
package com.peltara.newsroom.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.androidcommons.util.IOUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.strings.NativeCore;

public final class SqliteNewsroomStore implements INewsroomStore {
    public final NewsroomDbHelper helper;

    public SqliteNewsroomStore(Context context) {
        this.helper = new NewsroomDbHelper(context);
    }

    @Override // com.peltara.newsroom.storage.INewsroomStore
    public final int countForKey(String key) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        int count;
        try {
            database = this.helper.getReadableDatabase();
            try {
                // Counts the rows of a keyed query with the key plus a suffix as its only
                // argument. The cursor is closed before the database.
                cursor = database.query(NativeCore.d(1815193765), CacheRecord.columnNames, NativeCore.d(1958428395), new String[]{key + NativeCore.d(1649470398)}, null, null, null);
                count = cursor.getCount();
            } finally {
                IOUtils.closeQuietly(cursor);
            }
        } finally {
            IOUtils.closeQuietly(database);
        }
        return count;
    }

    @Override // com.peltara.newsroom.storage.INewsroomStore
    public final ContentMap loadForKey(String key) {
        ContentMap contentMap = new ContentMap();
        SQLiteDatabase database = null;
        try {
            database = this.helper.getReadableDatabase();
            ArrayList findByKey = CacheRecord.findByKey(database, key);
            Iterator it = findByKey.iterator();
            while (it.hasNext()) {
                CacheRecord cacheRecord = (CacheRecord) it.next();
                // URI.create throws IllegalArgumentException on a stored URL that is not a valid
                // URI, which aborts the whole load; loadMatching skips such rows instead.
                URI create = URI.create(cacheRecord.url);
                byte[] content = cacheRecord.content;
                // The content is copied again so the returned map does not share arrays with the
                // record.
                contentMap.put(create, content == null ? null : (byte[]) content.clone());
            }
        } finally {
            IOUtils.closeQuietly(database);
        }
        return contentMap;
    }

    @Override // com.peltara.newsroom.storage.INewsroomStore
    public final ContentMap loadMatching(URI uri) {
        ContentMap contentMap = new ContentMap();
        String separator = NativeCore.d(76271233);
        // String.split treats the separator as a regular expression and drops trailing empty
        // segments.
        String[] split = uri.toString().split(separator);
        SQLiteDatabase database = null;
        try {
            database = this.helper.getReadableDatabase();
            ArrayList findByPrefix = CacheRecord.findByPrefix(database, uri.toString());
            Iterator it = findByPrefix.iterator();
            records:
            while (it.hasNext()) {
                CacheRecord cacheRecord = (CacheRecord) it.next();
                String[] recordParts = cacheRecord.url.split(separator);
                // A record is kept only if it has at least as many segments as the request and its
                // leading segments equal the request's in order. A request splitting to [x, y]
                // keeps a record splitting to [x, y, z], but not one splitting to [x, yz] or to
                // [x].
                if (split.length > recordParts.length) {
                    continue;
                }
                // Every segment of the requested URI must match the stored one
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals(recordParts[i])) {
                        continue records;
                    }
                }
                // A stored URL that fails URI parsing drops only that row.
                try {
                    URI recordUri = new URI(cacheRecord.url);
                    byte[] content = cacheRecord.content;
                    contentMap.put(recordUri, content == null ? null : (byte[]) content.clone());
                } catch (URISyntaxException unused) {
                }
            }
        } finally {
            IOUtils.closeQuietly(database);
        }
        return contentMap;
    }

    @Override // com.peltara.newsroom.storage.INewsroomStore
    public final void remove(URI uri) {
        SQLiteDatabase database = null;
        try {
            database = this.helper.getWritableDatabase();
            String[] selectionArgs = {uri.toString()};
            // Deletes using the URI's string form as the only selection argument.
            database.delete(NativeCore.d(1074330005), NativeCore.d(1531266853), selectionArgs);
        } finally {
            IOUtils.closeQuietly(database);
        }
    }

    @Override // com.peltara.newsroom.storage.INewsroomStore
    public final void saveAll(ContentMap contentMap) {
        SQLiteDatabase database = null;
        try {
            database = this.helper.getWritableDatabase();
            for (Map.Entry entry : contentMap.entrySet()) {
                // rowId is null because insert does not write it. Each entry is a separate insert,
                // so a failure partway through leaves the earlier entries stored.
                CacheRecord.insert(database, new CacheRecord(null, ((URI) entry.getKey()).toString(), (byte[]) entry.getValue()));
            }
        } finally {
            IOUtils.closeQuietly(database);
        }
    }

    @Override // com.peltara.newsroom.storage.INewsroomStore
    public final void store(URI uri, byte[] content) {
        // Routes through saveAll so single and bulk writes share one insert path.
        ContentMap contentMap = new ContentMap();
        contentMap.put(uri, content);
        saveAll(contentMap);
    }
}
