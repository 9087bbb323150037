/*
 * Holds one task's execution status: last run time, an executing flag, failure and execution
 * counts, and taskId, the key of the related TaskInfoModel. After __setDaoSession attaches a
 * session, getTaskInfoModel loads that TaskInfoModel lazily and caches it against the key it was
 * loaded for. delete, update and refresh hand the entity to its own DAO. Every session-dependent
 * call throws DaoException when no session is attached.
 */
package com.peltara.acron.greendao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import app.strings.StringTable;

public class TaskStatusModel {

    /**
     * Boxed Long, so the id can be null, unlike the primitive fields below.
     */
    private Long id;
    private java.util.Date lastExecutedAt;
    private boolean isExecuting;
    private int failureCount;
    private int executionCount;
    /**
     * Key used by getTaskInfoModel to load the related TaskInfoModel; setTaskInfoModel overwrites
     * it with the given entity's id.
     */
    private long taskId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TaskStatusModelDao myDao;

    private TaskInfoModel taskInfoModel;
    /**
     * Key the cached taskInfoModel was loaded for, or null when nothing has been resolved yet;
     * getTaskInfoModel compares it with taskId on every call.
     */
    private Long taskInfoModel__resolvedKey;


    public TaskStatusModel() {
    }

    public TaskStatusModel(Long id) {
        this.id = id;
    }

    public TaskStatusModel(Long id, java.util.Date lastExecutedAt, boolean isExecuting, int failureCount, int executionCount, long taskId) {
        this.id = id;
        this.lastExecutedAt = lastExecutedAt;
        this.isExecuting = isExecuting;
        this.failureCount = failureCount;
        this.executionCount = executionCount;
        this.taskId = taskId;
    }

    /**
     * Passing null clears both the session and the DAO. After that, delete, update and refresh
     * throw DaoException, and so does getTaskInfoModel unless its cache still matches taskId.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTaskStatusModelDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getLastExecutedAt() {
        return lastExecutedAt;
    }

    public void setLastExecutedAt(java.util.Date lastExecutedAt) {
        this.lastExecutedAt = lastExecutedAt;
    }

    public boolean getIsExecuting() {
        return isExecuting;
    }

    public void setIsExecuting(boolean isExecuting) {
        this.isExecuting = isExecuting;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
    }

    public int getExecutionCount() {
        return executionCount;
    }

    public void setExecutionCount(int executionCount) {
        this.executionCount = executionCount;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /** To-one relationship, resolved on first access. */
    public TaskInfoModel getTaskInfoModel() {
        long __key = this.taskId;
        // Reloads when nothing is cached or taskId has changed. For example, with a resolved key
        // of 5 and setTaskId(7), the keys differ, so the model for key 7 is loaded.
        if (taskInfoModel__resolvedKey == null || !taskInfoModel__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException(StringTable.get(28619));
            }
            TaskInfoModelDao targetDao = daoSession.getTaskInfoModelDao();
            // The load runs outside the lock. Only the paired assignment of the cached entity and
            // its key is synchronized, so the two stay consistent. A null result is cached too.
            TaskInfoModel taskInfoModelNew = targetDao.load(__key);
            synchronized (this) {
                taskInfoModel = taskInfoModelNew;
            	taskInfoModel__resolvedKey = __key;
            }
        }
        return taskInfoModel;
    }

    public void setTaskInfoModel(TaskInfoModel taskInfoModel) {
        // Null is rejected because both taskId and the resolved key are taken from the given
        // entity.
        if (taskInfoModel == null) {
            throw new DaoException(StringTable.get(28621));
        }
        synchronized (this) {
            this.taskInfoModel = taskInfoModel;
            // Setting taskId and the resolved key together marks the relation as resolved, so the
            // next getTaskInfoModel returns this object without a database load.
            taskId = taskInfoModel.getId();
            taskInfoModel__resolvedKey = taskId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh all require __setDaoSession to have been called with a
        // non-null session first.
        if (myDao == null) {
            throw new DaoException(StringTable.get(28618));
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException(StringTable.get(28622));
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException(StringTable.get(28620));
        }
        myDao.refresh(this);
    }

}
