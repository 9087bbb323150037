/*
 * Gives access to one process-wide persisted collection of sha1 strings, created lazily on first
 * use with Sha1Serializer at a database path. The cache and the lock are static, so every instance
 * shares the same collection, and the first caller's context picks the file.
 */
package com.peltara.acquisition;

import android.content.ContextWrapper;

import com.peltara.newsroom.storage.PersistentCollection;

import java.util.Collection;

import app.strings.H_2;

/**
 * Persistent store.
 */
public final class PersistentStore
{
    public static final Object lock = new Object();
    public static PersistentCollection<String> cache;

    public final ContextWrapper context;

    public PersistentStore(ContextWrapper context)
    {
        this.context = context;
    }

    public Collection<String> getCollection()
    {
        synchronized (lock)
        {
            if (cache == null)
            {
                cache = new PersistentCollection<>(context.getDatabasePath(H_2.d(282154353)),
                                                   new Sha1Serializer());
            }
            return cache;
        }
    }
}
