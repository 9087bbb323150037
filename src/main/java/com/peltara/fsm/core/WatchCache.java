/*
 * Indexes the same WatchEntry objects three ways: by path, by watch descriptor and by cache id.
 * The id counter starts at 7 and is advanced by InotifyEventHandler.handleCreate.
 */
package com.peltara.fsm.core;

import android.annotation.SuppressLint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;

@SuppressLint({"UseSparseArrays"})
public final class WatchCache {
	
    public static final Logger logger = LoggerFactory.getLogger(WatchCache.class);
	
    public final HashMap<String, WatchEntry> entriesByPath = new HashMap<>();
    public final HashMap<Integer, WatchEntry> entriesByWd = new HashMap<>();
    public final HashMap<Integer, WatchEntry> entriesById = new HashMap<>();
    public int id = 7;

    // Uses the entry's current wd, id and path as keys, so those fields must still match the keys
    // it was stored under.
    public final void remove(WatchEntry entry) {
        this.entriesByWd.remove(Integer.valueOf(entry.wd));
        this.entriesById.remove(Integer.valueOf(entry.id));
        this.entriesByPath.remove(entry.path);
    }
}
