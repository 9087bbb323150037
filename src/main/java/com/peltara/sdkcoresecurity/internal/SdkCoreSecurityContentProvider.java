/*
 * Content provider whose data methods do nothing; its only work is in onCreate. When the device
 * user is unlocked, onCreate starts a named, maximum-priority thread that runs UnlockStartTask
 * with the provider's context. The static block appears before the logger field, so
 * Bootstrap.init() runs first when the class loads, ahead of the logger and of any StringTable
 * lookup.
 */
package com.peltara.sdkcoresecurity.internal;

import org.slf4j.LoggerFactory;

import app.strings.Bootstrap;

import app.strings.StringTable;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.UserManager;

import org.slf4j.Logger;

public class SdkCoreSecurityContentProvider extends ContentProvider {
    static {
        Bootstrap.init();
    }

    public static final Logger logger = LoggerFactory.getLogger(SdkCoreSecurityContentProvider.class.getName());

    /**
     * Data access is stubbed: delete and update report zero rows, and getType, insert and query
     * return null.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        final Context context = getContext();

        // getContext() can be null here; returning false skips setup entirely.
        if (context == null) {
            return false;
        }

        final UserManager userManager = (UserManager) context.getSystemService(StringTable.get(21571));

        // While the user is still locked, nothing is started and onCreate reports false.
        if (userManager.isUserUnlocked()) {
            // Setup runs on its own thread so onCreate returns without waiting for it.
            final Thread unlockTrigger = new Thread(new UnlockStartTask(context));
            unlockTrigger.setPriority(Thread.MAX_PRIORITY);
            unlockTrigger.setName(StringTable.get(21572));
            unlockTrigger.start();

            return true;
        }

        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
