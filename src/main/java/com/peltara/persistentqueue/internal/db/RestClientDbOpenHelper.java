/*
 * Manages the SQLite file of persisted requests: one process-wide instance behind a lock, a size
 * check that RequestDao consults before inserting, table creation, and schema migration. The size
 * check compares the file length with the usable space, clamped between 20 MB and 1 GiB. An
 * upgrade from version 1 rebuilds two nested JSON objects in each row and deletes rows that fail.
 * An upgrade from below version 3 decodes each row's byte array, keeps the first row that contains
 * each string of a fixed set, and deletes later matching rows and unreadable rows.
 */
package com.peltara.persistentqueue.internal.db;

import org.apache.commons.lang3.StringUtils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltara.androidcommons.util.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

/**
 * Sqlite database helper for the database of persisted requests
 */
public final class RestClientDbOpenHelper extends SQLiteOpenHelper {
    public static final Logger logger = LoggerFactory.getLogger(RestClientDbOpenHelper.class);
    private static final int DATABASE_VERSION = 3;
    /**
     * 1024*1024*1024 is 1,073,741,824 bytes (1 GiB). The int product fits without overflow, so
     * widening it to long is exact.
     */
    private static final long DEFAULT_MB_LIMIT = 1024 * 1024 * 1024;
    // Min. limit set to 20 MB.
    private static final long MIN_MB_LIMIT = 20 * 1024 * 1024;
    /**
     * Guards the lazy creation of instance in getInstance.
     */
    public static final Object instanceLock = new Object();
    public static RestClientDbOpenHelper instance;
    public final File databaseFile;
    public final File filesDirectory;

    /**
     * The first Context passed creates the helper, and later calls return that helper whatever
     * context they pass. Because the check and the creation happen under the lock, concurrent
     * first calls build only one helper.
     */
    public static RestClientDbOpenHelper getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new RestClientDbOpenHelper(context);
            }

            return instance;
        }
    }

    /**
     * Construct a new db helper to manage sqlite database connections.
     */
    public RestClientDbOpenHelper(Context context) {
        // Raising this version makes SQLiteOpenHelper call onUpgrade for existing databases
        // created at versions 1 or 2.
        super(context, "rest_client.db", null, DATABASE_VERSION);
        this.databaseFile = context.getDatabasePath("rest_client.db");
        // Any job value that starts with this directory's canonical path is treated as a file
        // path, not an inline body.
        this.filesDirectory = context.getFilesDir();
    }

    /**
     * @return true if {@code this.databaseFile} exists and the size limit is reached
     */
    @SuppressLint("UsableSpace")
    public final boolean hasLowResources() {
        // If the database file does not exist yet, it is never reported as low on resources.
        if(databaseFile.exists()) {
            // Limit db size to a max size of DEFAULT_MB_LIMIT or whatever is available.
            long maxDbSize = Math.max(Math.min(databaseFile.getUsableSpace(), DEFAULT_MB_LIMIT), MIN_MB_LIMIT);
            // The limit is usable space clamped to the range from 20 MB to 1 GiB. For example, 500
            // MB usable gives 500 MB, 5 MB usable gives 20 MB and 10 GB usable gives 1 GiB. A file
            // whose length equals the limit already counts as low.
            if(maxDbSize <= databaseFile.length()) {
                logger.error("[persistent-queue] At low resource threshold: usableSpace: {}, usedSpace: {}"
                        , databaseFile.getUsableSpace()
                        , databaseFile.length());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when no database file exists yet, and executes one stored SQL statement.
        db.execSQL(NativeCore.get(613880585));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        final String secondBlockKey = NativeCore.get(1229958212);
        final String firstBlockKey = NativeCore.get(1932959305);
        logger.warn(NativeCore.get(1966080790), oldVersion, newVersion);
        final DbStringUtils DbString = new DbStringUtils();
        final String errorMessage = NativeCore.get(299422923);
        final String BIND_ARG = NativeCore.get(524973675);
        final String tableName = NativeCore.get(732820581);
        final String contentColumn = NativeCore.get(222160864);
        final String keyColumn = NativeCore.get(1846298901);
        // The set is copied because the version-3 pass removes each string from it once the string
        // is first matched.
        final HashSet<String> ignoreStringSet = new HashSet<>(DbStringUtils.ignoredValues);

        // This pass runs only for version-1 databases. Rows are updated while the cursor is open,
        // but deletions are collected and applied after the cursor is closed.
        if (oldVersion < 2) {
            List<String> dbRecordsToBeDeleted = new ArrayList<>();
            Cursor jobCursor = db.query(NativeCore.get(375623267), null, null, null, null, null, null);
            if(jobCursor != null){
                while (jobCursor.moveToNext()) {
                    String dbBlob = jobCursor.getString(jobCursor.getColumnIndex(contentColumn));
                    try {
                        JSONObject jsonObject = new JSONObject(dbBlob);
                        JSONObject blockJson = jsonObject.getJSONObject(firstBlockKey);

                        // Skip rows whose nested object already holds the key
                        if (blockJson.has(firstBlockKey)) {
                            continue;
                        }

                        JSONObject newBlockJson = new JSONObject();
                        // The first nested object is replaced by a new one built from two of its
                        // fields. A missing field throws JSONException, which marks the row for
                        // deletion.
                        newBlockJson.put(firstBlockKey, blockJson.getString(NativeCore.get(1731361367)));
                        newBlockJson.put(NativeCore.get(883920034), blockJson.getBoolean(NativeCore.get(929820702)));
                        jsonObject.put(firstBlockKey, newBlockJson);

                        blockJson = jsonObject.getJSONObject(secondBlockKey);
                        newBlockJson = new JSONObject();
                        // The second nested object is rebuilt from three numeric fields. getDouble
                        // and getInt throw JSONException for missing or non-numeric values.
                        newBlockJson.put(NativeCore.get(84034661), blockJson.getDouble(NativeCore.get(594533008)));
                        newBlockJson.put(NativeCore.get(1742265449), blockJson.getInt(NativeCore.get(70657216)));
                        newBlockJson.put(NativeCore.get(525178214), blockJson.getInt(NativeCore.get(2075094348)));
                        jsonObject.put(secondBlockKey, newBlockJson);

                        ContentValues cv = new ContentValues();
                        cv.put(contentColumn, jsonObject.toString());
                        int rowsUpdated = db.update(tableName, cv, BIND_ARG, new String[]{jobCursor.getString(jobCursor.getColumnIndex(keyColumn))});
                        // An update that changes no rows also marks the row for deletion.
                        if (rowsUpdated == 0) {
                            dbRecordsToBeDeleted.add(jobCursor.getString(jobCursor.getColumnIndex(keyColumn)));
                        }
                    } catch (JSONException e) {
                        // Rows that are not valid JSON, or that lack the expected keys, are logged
                        // and marked for deletion.
                        dbRecordsToBeDeleted.add(jobCursor.getString(jobCursor.getColumnIndex(keyColumn)));
                        DbStringUtils.logger.error(errorMessage, e);
                    }
                }

                jobCursor.close();
            }

            // Rows that could not be migrated are removed
            for (String id: dbRecordsToBeDeleted) {
                String[] whereArgs = new String[]{id};
                db.delete(tableName, BIND_ARG, whereArgs);
            }

        }

        // This pass runs for both version-1 and version-2 databases; a version-1 database has
        // already been through the pass above.
        if (oldVersion < 3) {
            File filesDir = filesDirectory;

            List<String> dBRecordIds = new ArrayList<>();
            Set<String> matchedSet = new HashSet<>();
            final String orderDbById = NativeCore.get(1410500213);
            // Rows are visited in the order given by orderDbById, and that order decides which row
            // counts as the first to contain each string.
            Cursor itemsCursor = db.query(NativeCore.get(507616840), null, null, null, null, null, orderDbById);
            if (itemsCursor != null) {
                // The first row containing a value of the set is kept, later rows containing it are removed
                while (itemsCursor.moveToNext()) {
                    try {
                        String job = itemsCursor.getString(itemsCursor.getColumnIndex(contentColumn));
                        // A job that starts with the files directory is a file path, so it is
                        // replaced by the file's contents. A read error leaves it null.
                        if (job.startsWith(FileUtils.getCanonicalPath(filesDir))) {
                            itemsCursor.getInt(itemsCursor.getColumnIndex(keyColumn));
                            job = DbString.readFileContents(job);
                        }

                        // Null or empty content is thrown as a NullPointerException so that it
                        // reaches the same catch block, which marks the row for deletion.
                        if (StringUtils.isEmpty(job)) {
                            throw new NullPointerException(NativeCore.get(1196357281));
                        }

                        JSONObject json = new JSONObject(job);
                        JSONArray byteArray = json.getJSONArray(NativeCore.get(1486548769));
                        String decodedStr = DbStringUtils.decodeByteArray(byteArray);
                        // A row is marked once for each already-matched string it contains, so its
                        // key can be added more than once. A repeated delete simply removes
                        // nothing.
                        for (String str : matchedSet) {
                            if (decodedStr.contains(str)) {
                                dBRecordIds.add(itemsCursor.getString(itemsCursor.getColumnIndex(keyColumn)));
                            }
                        }

                        // Strings found for the first time move from ignoreStringSet to
                        // matchedSet. For example, if row 1 contains string A, A moves to
                        // matchedSet, and a later row containing A is then marked for deletion.
                        Iterator<String> iterator = ignoreStringSet.iterator();
                        while (iterator.hasNext()) {
                            String str = iterator.next();
                            if (decodedStr.contains(str)) {
                                // Move str to matched
                                iterator.remove();
                                matchedSet.add(str);
                            }
                        }
                    } catch (JSONException | NullPointerException e) {
                        dBRecordIds.add(itemsCursor.getString(itemsCursor.getColumnIndex(keyColumn)));
                        DbStringUtils.logger.error(errorMessage, e);
                    }
                }
                itemsCursor.close();
            }

            // Deletions run only after the cursor is closed, each one by key through the bound
            // argument.
            for (String str : dBRecordIds) {
                String[] whereArgs = new String[]{str};
                DbStringUtils.logger.info(NativeCore.get(2098964849), str);
                db.delete(tableName, BIND_ARG, whereArgs);
            }
        }
    }
}
