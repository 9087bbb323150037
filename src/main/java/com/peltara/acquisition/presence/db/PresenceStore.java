package com.peltara.acquisition.presence.db;

import android.content.Context;

import app.strings.NativeCore;

import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.acquisition.presence.PackageRecord;
import com.peltara.newsroom.investigation.apk.ApkProfile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PresenceStore {
    public final Logger LOG;
    public final DatabaseHolder holder;

    public PresenceStore(Context context, String name) {
        DatabaseHolder dbHolder = new DatabaseHolder(context, name);
        new SystemWrapper();
        this.LOG = LoggerFactory.getLogger(PresenceStore.class);
        this.holder = dbHolder;
    }

    /**
     * Synchronized on this store, the same lock DeltaTracker takes around its direct DAO calls.
     */
    public final synchronized void recordPackage(String fileUri, ApkProfile pkg) {
        String so = pkg.getHexSha1();
        // A missing hash is replaced by a fixed fallback string before storing.
        if (so == null) {
            so = NativeCore.getString(2053458914);
        }

        PackageRecord record = new PackageRecord(fileUri, so);
        // A failed insert is only logged; the caller is not told.
        if (holder.getDatabase().packageDao().insert(record) == -1) {
            LOG.error(NativeCore.getString(483490));
        }
    }

    public final synchronized void clearAll() {
        // Tables are emptied first, then the database is closed.
        holder.getDatabase().clearAllTables();
        holder.getDatabase().close();
    }
}
