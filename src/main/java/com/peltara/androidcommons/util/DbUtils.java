/*
 * Static helpers that add only non-empty strings and true flags to ContentValues, and that check
 * for or delete a named database file.
 */
package com.peltara.androidcommons.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class DbUtils {
	
	public static void addContentValue(ContentValues values, String key, String val) {
		// Null or empty strings leave the key absent instead of storing it.
		if (val != null && val.length() != 0) {
			values.put(key, val);
		}
	}

	public static void addContentValue(ContentValues values, String key, int val) {
		values.put(key, val);
	}
	
	public static void addContentValue(ContentValues values, String key, boolean val) {
		if (val) {
			values.put(key, val);
		}
	}

	public static boolean checkDataBaseExists(Context context, String dbName) {
		return context.getDatabasePath(dbName).exists();
	}

	public static boolean deleteDb(Context context, String dbName) {
		File dbFile = context.getDatabasePath(dbName);
		// A missing file counts as success, so deleting twice still returns true.
		boolean result = true;
		if (dbFile.exists()) {
			result = SQLiteDatabase.deleteDatabase(dbFile);
		}
		return result;
	}
}
