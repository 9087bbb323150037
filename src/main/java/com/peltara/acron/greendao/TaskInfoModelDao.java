/*
 * Maps TaskInfoModel to the tasks table for greenDAO. Properties declares the 20 columns by
 * ordinal; bindValues writes an entity into a prepared statement at position ordinal + 1, and both
 * readEntity methods read a cursor row at offset + ordinal, so those three numberings must stay
 * aligned. The primitive id is the key: getKey and readKey expose it, and updateKeyAfterInsert
 * copies the new row id into the entity. createTable and dropTable run DDL assembled from
 * NativeCore.decode pieces and choose the middle piece from their boolean argument.
 */
package com.peltara.acron.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.util.Date;

import de.greenrobot.dao.internal.DaoConfig;

import app.strings.NativeCore;

/**
 * DAO for table "tasks".
 */
public class TaskInfoModelDao extends AbstractDao<TaskInfoModel, Long> {

    /**
     * greenDAO's DaoConfig looks this field up by name through reflection, so its name and
     * modifiers must stay as they are.
     */
    public static final String TABLENAME = "tasks";

    /**
     * Properties of entity TaskInfoModel.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * only Id has the flag set.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        /**
         * Ordinal n maps to bind position n + 1 and cursor offset + n; for Tag that is position 2
         * and offset + 1.
         */
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        /**
         * Typed as Date here but stored as a long of milliseconds.
         */
        public final static Property ScheduledAt = new Property(2, Date.class, "scheduledAt", false, "SCHEDULED_AT");
        public final static Property Extra = new Property(3, String.class, "extra", false, "EXTRA");
        public final static Property FactoryClass = new Property(4, String.class, "factoryClass", false, "FACTORY_CLASS");
        public final static Property MinLatency = new Property(5, Long.class, "minLatency", false, "MIN_LATENCY");
        public final static Property MaxDelay = new Property(6, Long.class, "maxDelay", false, "MAX_DELAY");
        public final static Property Interval = new Property(7, Long.class, "interval", false, "INTERVAL");
        public final static Property InitialBackoff = new Property(8, Long.class, "initialBackoff", false, "INITIAL_BACKOFF");
        /**
         * Boolean properties hold 1 or 0 as written by bindValues.
         */
        public final static Property HasLateConstraints = new Property(9, Boolean.class, "hasLateConstraints", false, "HAS_LATE_CONSTRAINTS");
        public final static Property HasEarlyConstraints = new Property(10, Boolean.class, "hasEarlyConstraints", false, "HAS_EARLY_CONSTRAINTS");
        public final static Property IsPeriodic = new Property(11, Boolean.class, "isPeriodic", false, "IS_PERIODIC");
        public final static Property IsPersisted = new Property(12, Boolean.class, "isPersisted", false, "IS_PERSISTED");
        public final static Property HasConstraints = new Property(13, Boolean.class, "hasConstraints", false, "HAS_CONSTRAINTS");
        public final static Property BatteryStatus = new Property(14, Integer.class, "batteryStatus", false, "BATTERY_STATUS");
        public final static Property NetworkType = new Property(15, Integer.class, "networkType", false, "NETWORK_TYPE");
        public final static Property RequiresCharging = new Property(16, Boolean.class, "requiresCharging", false, "REQUIRES_CHARGING");
        public final static Property RequiresIdle = new Property(17, Boolean.class, "requiresIdle", false, "REQUIRES_IDLE");
        public final static Property BackoffPolicySet = new Property(18, Boolean.class, "backoffPolicySet", false, "BACKOFF_POLICY_SET");
        /**
         * Highest ordinal is 19, giving 20 columns; a new column needs a Property, a bind, a read
         * in both readEntity methods and a constructor argument.
         */
        public final static Property BackoffPolicy = new Property(19, Integer.class, "backoffPolicy", false, "BACKOFF_POLICY");
    }


    public TaskInfoModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this form so the DAO is attached to that session.
     */
    public TaskInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // DaoMaster.onCreate passes false, while createAllTables forwards whatever its caller
        // chose.
        String constraint = ifNotExists? NativeCore.decode(1228914570): NativeCore.decode(442720328);
        // The statement is the decoded prefix, then the chosen piece, then the decoded remainder,
        // run in one execSQL call.
        db.execSQL(new StringBuilder(NativeCore.decode(1121552139)).append(constraint).append(NativeCore.decode(1453713718)).toString());
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Built from three decoded pieces like createTable, with the middle one chosen by
        // ifExists, which DevOpenHelper.onUpgrade sets to true.
        String sql = new StringBuilder(NativeCore.decode(465374624)).append(ifExists ? NativeCore.decode(1013650915) : NativeCore.decode(1792265038)).append(NativeCore.decode(2120800615)).toString();
        db.execSQL(sql);
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void bindValues(SQLiteStatement stmt, TaskInfoModel entity) {
        // Needed because the statement is reused: null fields below are skipped, and only this
        // reset makes them NULL instead of the previous entity's values.
        stmt.clearBindings();
        // id is primitive, so it is always bound, including an unsaved default of 0.
        stmt.bindLong(1, entity.getId());
        // No null check here: bindString rejects null, so tag must be set before insert or update.
        stmt.bindString(2, entity.getTag());

        Date scheduledAt = entity.getScheduledAt();
        if (scheduledAt != null) {
            // Stored as epoch milliseconds, which readEntity turns back into a Date.
            stmt.bindLong(3, scheduledAt.getTime());
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(4, extra);
        }

        String factoryClass = entity.getFactoryClass();
        if (factoryClass != null) {
            stmt.bindString(5, factoryClass);
        }

        // Long values go in unchanged; a null skips the bind and leaves NULL.
        Long minLatency = entity.getMinLatency();
        if (minLatency != null) {
            stmt.bindLong(6, minLatency);
        }

        Long maxDelay = entity.getMaxDelay();
        if (maxDelay != null) {
            stmt.bindLong(7, maxDelay);
        }

        Long interval = entity.getInterval();
        if (interval != null) {
            stmt.bindLong(8, interval);
        }

        Long initialBackoff = entity.getInitialBackoff();
        if (initialBackoff != null) {
            stmt.bindLong(9, initialBackoff);
        }

        Boolean hasLateConstraints = entity.getHasLateConstraints();
        if (hasLateConstraints != null) {
            // true binds 1 and false binds 0; a null skips the bind, so all three states survive a
            // round trip.
            stmt.bindLong(10, hasLateConstraints ? 1L: 0L);
        }

        Boolean hasEarlyConstraints = entity.getHasEarlyConstraints();
        if (hasEarlyConstraints != null) {
            stmt.bindLong(11, hasEarlyConstraints ? 1L: 0L);
        }

        Boolean isPeriodic = entity.getIsPeriodic();
        if (isPeriodic != null) {
            stmt.bindLong(12, isPeriodic ? 1L: 0L);
        }

        Boolean isPersisted = entity.getIsPersisted();
        if (isPersisted != null) {
            stmt.bindLong(13, isPersisted ? 1L: 0L);
        }

        Boolean hasConstraints = entity.getHasConstraints();
        if (hasConstraints != null) {
            stmt.bindLong(14, hasConstraints ? 1L: 0L);
        }

        Integer batteryStatus = entity.getBatteryStatus();
        if (batteryStatus != null) {
            // Integer is widened to long for bindLong and narrowed back with getInt on read.
            stmt.bindLong(15, batteryStatus);
        }

        Integer networkType = entity.getNetworkType();
        if (networkType != null) {
            stmt.bindLong(16, networkType);
        }

        Boolean requiresCharging = entity.getRequiresCharging();
        if (requiresCharging != null) {
            stmt.bindLong(17, requiresCharging ? 1L: 0L);
        }

        Boolean requiresIdle = entity.getRequiresIdle();
        if (requiresIdle != null) {
            stmt.bindLong(18, requiresIdle ? 1L: 0L);
        }

        Boolean backoffPolicySet = entity.getBackoffPolicySet();
        if (backoffPolicySet != null) {
            stmt.bindLong(19, backoffPolicySet ? 1L: 0L);
        }

        Integer backoffPolicy = entity.getBackoffPolicy();
        if (backoffPolicy != null) {
            // Final position 20 is ordinal 19 plus one.
            stmt.bindLong(20, backoffPolicy);
        }
    }

    @Override
    public Long getKey(TaskInfoModel entity) {
        // A null entity yields a null key; otherwise the result is never null, and it is 0 for a
        // new entity whose id was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's slice of the row, so only the offset is
        // added.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Long updateKeyAfterInsert(TaskInfoModel entity, long rowId) {
        // Overwrites any id set before insert with the row id SQLite assigned, and returns it as
        // the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public TaskInfoModel readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because getLong, getInt and getShort
        // return primitives and would turn NULL into a number or false.
        TaskInfoModel entity = new TaskInfoModel( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // tag
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // scheduledAt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // extra
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // factoryClass
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // minLatency
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // maxDelay
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // interval
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // initialBackoff
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // hasLateConstraints
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // hasEarlyConstraints
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isPeriodic
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isPersisted
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // hasConstraints
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // batteryStatus
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // networkType
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // requiresCharging
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // requiresIdle
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // backoffPolicySet
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19) // backoffPolicy
        );
        return entity;
    }

    /**
     * @param entity The destination entity.
     * @param offset Index of the entity's first column.
     */
    @Override
    public void readEntity(Cursor cursor, TaskInfoModel entity, int offset) {
        // Refresh form: overwrites every field of an existing entity, so a NULL column clears any
        // value already there.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTag(cursor.getString(offset + 1));
        // A stored 5000 becomes a Date whose getTime() is 5000.
        entity.setScheduledAt(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setExtra(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFactoryClass(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMinLatency(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMaxDelay(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setInterval(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setInitialBackoff(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // With getShort != 0, a stored 1 gives true, 0 gives false, and any other nonzero value
        // also gives true.
        entity.setHasLateConstraints(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setHasEarlyConstraints(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsPeriodic(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsPersisted(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setHasConstraints(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setBatteryStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setNetworkType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setRequiresCharging(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setRequiresIdle(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setBackoffPolicySet(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        // Last column is at offset + 19, matching ordinal 19 in Properties.
        entity.setBackoffPolicy(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
    }

}
