package com.peltara.acron.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "task_status": one row of run counts per stored task (TASK_ID).
 */
public class TaskStatusModelDao extends AbstractDao<TaskStatusModel, Long> {

    public static final String TABLENAME = "task_status";

    /**
     * Properties of entity TaskStatusModel, in column order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LastExecutedAt = new Property(1, Date.class, "lastExecutedAt", false, "LAST_EXECUTED_AT");
        public final static Property IsExecuting = new Property(2, boolean.class, "isExecuting", false, "IS_EXECUTING");
        public final static Property FailureCount = new Property(3, int.class, "failureCount", false, "FAILURE_COUNT");
        public final static Property ExecutionCount = new Property(4, int.class, "executionCount", false, "EXECUTION_COUNT");
        public final static Property TaskId = new Property(5, long.class, "taskId", false, "TASK_ID");
    }

    private DaoSession daoSession;

    public TaskStatusModelDao(DaoConfig config) {
        super(config);
    }

    public TaskStatusModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"task_status\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"LAST_EXECUTED_AT\" INTEGER,"
                + "\"IS_EXECUTING\" INTEGER NOT NULL ,"
                + "\"FAILURE_COUNT\" INTEGER NOT NULL ,"
                + "\"EXECUTION_COUNT\" INTEGER NOT NULL ,"
                + "\"TASK_ID\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"task_status\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TaskStatusModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Date lastExecutedAt = entity.getLastExecutedAt();
        if (lastExecutedAt != null) {
            stmt.bindLong(2, lastExecutedAt.getTime());
        }
        stmt.bindLong(3, entity.getIsExecuting() ? 1L : 0L);
        stmt.bindLong(4, entity.getFailureCount());
        stmt.bindLong(5, entity.getExecutionCount());
        stmt.bindLong(6, entity.getTaskId());
    }

    @Override
    protected void attachEntity(TaskStatusModel entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TaskStatusModel readEntity(Cursor cursor, int offset) {
        return new TaskStatusModel(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)),
                cursor.getShort(offset + 2) != 0,
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getLong(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, TaskStatusModel entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLastExecutedAt(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setIsExecuting(cursor.getShort(offset + 2) != 0);
        entity.setFailureCount(cursor.getInt(offset + 3));
        entity.setExecutionCount(cursor.getInt(offset + 4));
        entity.setTaskId(cursor.getLong(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(TaskStatusModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TaskStatusModel entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Clears this DAO's entity cache, so that later loads read rows from the database. */
    public void detachAll() {
        if (identityScope != null) {
            identityScope.clear();
        }
    }
}
