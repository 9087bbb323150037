/*
 * Defines the concrete Room database for one table. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops and validates that table's schema and forwards create and open
 * events to the registered callbacks. The helper is then wrapped by the configured factory. The
 * remaining overrides report an invalidation tracker for the same table, no automatic migrations
 * or specs, and one type-converter registration.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import checks.NullGuard;

import converters.Entity;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import dbhelper.OpenHelper;

import androidx.room.migration.Migration;

import androidx.room.util.TableInfo;

import app.strings.StringTable;

import app.media.AppUtils;

public final class BreachDatabase_Impl extends BreachDatabase {
    @Override
    public final void clearAllTables() {
        throw null;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or views are tracked; only the single table
        // name given last is watched for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), StringTable.get(30678));
    }

    @Override
    public final OpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate carries schema version 3, which RoomOpenHelper compares with the stored
        // version to choose between creating tables and migrating; the two trailing strings are
        // the identity hashes it checks against the stored one.
        RoomOpenHelper schemaHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // These statements run in this order only when the database is first created.
                db.execSql(StringTable.get(20828));
                db.execSql(StringTable.get(20829));
                db.execSql(StringTable.get(20830));
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSql(StringTable.get(20831));
                BreachDatabase_Impl breachDatabase_Impl = BreachDatabase_Impl.this;
                List list = breachDatabase_Impl.callbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // only null-checks each registered callback
                        breachDatabase_Impl.callbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                BreachDatabase_Impl breachDatabase_Impl = BreachDatabase_Impl.this;
                List list = breachDatabase_Impl.callbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        breachDatabase_Impl.callbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before initInternal and the callbacks run, so both see the
                // opened database through the field.
                BreachDatabase_Impl.this.database = db;
                BreachDatabase_Impl.this.initInternal(db);
                List list = BreachDatabase_Impl.this.callbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        BreachDatabase_Impl.this.callbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Room calls this before applying any migration step.
                AppUtils.dropTablesWithPrefix(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each column takes the arguments name, type, not-null, primary-key position,
                // default and origin; only the first has position 1, making it the sole primary
                // key, and only the last two carry defaults.
                HashMap hashMap = new HashMap(4);
                hashMap.put(StringTable.get(20834), new TableInfo.Column(StringTable.get(20832), StringTable.get(20833), true, 1, (String) null, 1));
                hashMap.put(StringTable.get(20837), new TableInfo.Column(StringTable.get(20835), StringTable.get(20836), true, 0, (String) null, 1));
                hashMap.put(StringTable.get(20841), new TableInfo.Column(StringTable.get(20838), StringTable.get(20839), true, 0, StringTable.get(20840), 1));
                hashMap.put(StringTable.get(20845), new TableInfo.Column(StringTable.get(20842), StringTable.get(20843), true, 0, StringTable.get(20844), 1));
                // These are the expected foreign keys and indices; both are empty, so the table
                // must have neither.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                String tableName = StringTable.get(20846);
                TableInfo expected = new TableInfo(tableName, hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, tableName);
                // Equality covers name, columns, foreign keys and indices, so any extra index or
                // changed column type fails validation.
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult((String) null, true);
                }
                // The failure message puts the expected description before the one read from disk.
                return new RoomOpenHelper.ValidationResult(new StringBuilder(StringTable.get(20847)).append(expected).append(StringTable.get(20848)).append(existing).toString(), false);
            }
        }, StringTable.get(30679), StringTable.get(30680));
        Context context = config.context;
        NullGuard.ensureNotNull(context, StringTable.get(30681));
        // The wrapped schemaHelper is what receives create, open and validation calls when the
        // factory-built helper first opens the file.
        return config.factory.create(new OpenHelper.Configuration(context, config.name, schemaHelper, false, false));
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        // Returns an empty list, so version changes depend entirely on manual migrations.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<Object>> getAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Entity is listed with an empty list, so no converter instances need to be supplied for
        // it.
        hashMap.put(Entity.class, Collections.emptyList());
        return hashMap;
    }
}
