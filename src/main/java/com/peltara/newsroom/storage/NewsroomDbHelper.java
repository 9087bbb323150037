/*
 * Opens the newsroom.db SQLite file at schema version 1 and builds its schema with two SQL
 * statements on first creation.
 */
package com.peltara.newsroom.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltara.commonplatform.Components;
import com.peltara.newsroom.NewsroomComponent;

import app.strings.NativeCore;

public final class NewsroomDbHelper extends SQLiteOpenHelper {
    public NewsroomDbHelper(Context context) {
        // A null cursor factory gives the platform's default cursors.
        super(context, "newsroom.db", (SQLiteDatabase.CursorFactory) null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL(NativeCore.d(385187241));
        database.execSQL(NativeCore.d(1888198314));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Runs when the file on disk has a version above 1. The component's downgrade handler
        // decides what to do, replacing the SQLiteOpenHelper default, which throws.
        Components.from(NewsroomComponent.class).databaseDowngradeHandler().onDowngrade(NativeCore.d(330432074), oldVersion, newVersion);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
