/*
 * Persists task definitions and their execution status through the shared AcronOpenHelper, with
 * one status row per task found by task id. Saving a task writes its info row and then creates or
 * refreshes its status row; a run marks the status executing and, when it ends, updates its
 * counters. Lookups convert database rows to TaskInfo and TaskStatusRecord objects, and a missing
 * status row is reported as TaskDatabaseException. Every public method is synchronized on the
 * store, and database errors are either wrapped in the module's checked exceptions or logged and
 * answered with an empty or zero result.
 */
package com.peltara.acron.scheduler.internal;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;

import com.peltara.acron.greendao.TaskInfoModel;
import com.peltara.acron.greendao.TaskInfoModelDao;
import com.peltara.acron.greendao.TaskStatusModel;
import com.peltara.acron.greendao.TaskStatusModelDao;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.acron.scheduler.utils.Dumpable;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.strings.NativeCore;

public final class TaskStore2 implements Dumpable {
    public final Logger logger;
    public final AcronOpenHelper dbHelper;

    public TaskStore2() {
        AcronOpenHelper helper;
        // Lazily create the shared database helper
        synchronized (AcronOpenHelper.lock) {
            if (AcronOpenHelper.instance == null) {
                AcronOpenHelper.instance = new AcronOpenHelper(Components.from(AndroidComponent.class).context());
            }
            helper = AcronOpenHelper.instance;
        }
        this.logger = LoggerFactory.getLogger(TaskStore2.class);
        // Every store built in the process uses this same helper, and so the same lazily opened
        // session.
        this.dbHelper = helper;
    }

    public final synchronized TaskStatusRecord saveExecutionResult(String taskTag, boolean success) throws TaskDatabaseException {
        // The numeric id is taken from the tag; loadTaskInfo throws rather than returning null
        // when no row has that id.
        long taskId = TaskInfoUtils.getTaskId(taskTag);
        TaskInfo taskInfo;
        try {
            taskInfo = this.loadTaskInfo(taskId);
        } catch (TaskDatabaseException ex) {
            // The rethrown exception carries only the message text of the cause, not the cause
            // itself.
            throw new TaskDatabaseException("TaskInfo fetch exception " + ex);
        }
        if (taskInfo == null) {
            this.logger.warn("saveExecutionResult: No task found for task tag " + taskTag);
            return null;
        }
        TaskStatusRecord taskStatusRecord;
        try {
            taskStatusRecord = this.loadTaskStatus(taskInfo.getId());
        } catch (TaskDatabaseException ex) {
            throw new TaskDatabaseException("TaskStatus fetch exception = " + ex);
        }
        // Records the finished run: the execution count goes up by one and the executing flag set
        // by markExecuting is cleared.
        taskStatusRecord.setLastExecutedAt(new Date());
        taskStatusRecord.setExecutionCount(taskStatusRecord.getExecutionCount() + 1);
        taskStatusRecord.setIsExecuting(false);

        // The failure count tracks consecutive failures: with 2 stored, a success sets it to 0 and
        // another failure sets it to 3.
        if (success) {
            taskStatusRecord.setFailureCount(0);
        } else {
            taskStatusRecord.setFailureCount(taskStatusRecord.getFailureCount() + 1);
        }
        try {
            // Written with INSERT OR REPLACE in a transaction; the record fits a TaskStatusModel
            // array, so it is a TaskStatusModel subtype.
            this.dbHelper.getTaskStatusDao().insertOrReplaceInTx(new TaskStatusModel[]{taskStatusRecord});
        } catch (DaoException | SQLiteException ex) {
            this.logger.error("Exception while saving execution result: unable to open database or database internal error.", ex);
            throw new TaskDatabaseException("Exception while saving execution result: unable to open database ordatabase internal error.", ex);
        }
        Logger log = this.logger;
        taskInfo.getTag();
        taskStatusRecord.getExecutionCount();
        taskStatusRecord.getFailureCount();
        log.getClass();
        return taskStatusRecord;
    }

    /**
     * Any database failure, including one on the status row, surfaces as TaskInfoNullException,
     * the same type used for a null argument.
     */
    public final synchronized long saveTaskInfo(TaskInfo taskInfo) throws TaskInfoNullException {
        if (taskInfo == null) {
            throw new TaskInfoNullException();
        }
        TaskInfoModel taskInfoModel;
        try {
            TaskInfoModel[] taskInfoModels = new TaskInfoModel[1];
            taskInfoModel = TaskInfoUtils.toTaskInfoModel(taskInfo);
            taskInfoModels[0] = taskInfoModel;
            // Replaces any stored row with the same key, so saving an existing task overwrites it.
            this.dbHelper.getTaskInfoDao().insertOrReplaceInTx(taskInfoModels);
        } catch (DaoException | SQLiteException ex) {
            this.logger.error("TaskInfo cannot be saved because of database issue.", ex);
            throw new TaskInfoNullException("Failed to update task in database", ex);
        }
        try {
            // detachAll empties the status DAO's identity cache, so the lookup below reads the row
            // from the database instead of returning a previously cached entity.
            this.dbHelper.getTaskStatusDao().detachAll();
        } catch (DaoException | SQLiteException ex) {
            this.logger.error("Could not clear cached task status because of database issue.", ex);
            throw new TaskInfoNullException("Failed to clear cached task status in database", ex);
        }

        TaskStatusModel task;
        try {
            // A missing status row makes loadTaskStatus throw; that is treated as no row, and a
            // new one is built below.
            task = this.loadTaskStatus(taskInfo.getId());
        } catch (TaskDatabaseException ex) {
            Logger log = this.logger;
            ex.toString();
            log.getClass();
            task = null;
        }

        if (task == null) {
            // A new task's status starts from the model and its scheduledAt; an existing status
            // keeps its counters and only has lastExecutedAt moved to the task's scheduledAt.
            task = new TaskStatusRecord(taskInfoModel, taskInfoModel.getScheduledAt());
        } else {
            task.setLastExecutedAt(taskInfo.getScheduledAt());
        }

        try {
            this.dbHelper.getTaskStatusDao().insertOrReplaceInTx(new TaskStatusModel[]{task});
        } catch (DaoException | SQLiteException ex) {
            this.logger.error("Task status cannot be saved because of database issue.", ex);
            throw new TaskInfoNullException("Failed to update task status in database", ex);
        }

        // The id returned is the one already set on the argument.
        return taskInfo.getId();
    }

    /**
     * Best effort: a task without a status row is left alone, and update failures are logged, not
     * thrown, so the run still goes ahead.
     */
    public final synchronized void markExecuting(String taskTag) {
        long id = TaskInfoUtils.getTaskId(taskTag);
        TaskStatusModel lastUpdatedRecord;
        try {
            lastUpdatedRecord = this.loadTaskStatus(id);
        } catch (TaskDatabaseException ex) {
            Logger log = this.logger;
            ex.toString();
            log.getClass();
            lastUpdatedRecord = null;
        }

        if (lastUpdatedRecord == null) {
            this.logger.getClass();
            return;
        }

        lastUpdatedRecord.setIsExecuting(true);
        try {
            this.dbHelper.getTaskStatusDao().updateInTx(new TaskStatusModel[]{lastUpdatedRecord});
        } catch (DaoException | SQLiteException ex) {
            this.logger.error(NativeCore.d(2063098532), ex);
        } catch (RuntimeException ex) {
            // DaoException and SQLiteException are caught first; any other unchecked failure of
            // the update lands here.
            this.logger.error(NativeCore.d(1256183482), ex);
        }
    }

    /**
     * Returns null when no row matches, and throws TaskDatabaseException when the lookup fails or
     * finds several rows.
     */
    public final synchronized TaskStatusModel queryTaskStatus(long taskId) throws TaskDatabaseException {
        try {
            QueryBuilder<TaskStatusModel> statusQb = this.dbHelper.getTaskStatusDao().queryBuilder();
            Property property = TaskStatusModelDao.Properties.TaskId;
            Long value = taskId;
            property.getClass();
            statusQb.where(property.eq(value));
            Query<TaskStatusModel> query = statusQb.build().forCurrentThread();
            // unique() may only be run on the thread that built the query, and closes the cursor
            // whether it finds zero, one or several rows.
            return query.unique();
        } catch (DaoException | SQLiteException ex) {
            this.logger.error("Exception while getting task status: cannot open database or task status is not unique with task id : " + taskId, ex);
            throw new TaskDatabaseException("Exception while getting task status: cannot open database or task status is not unique with task id : " + taskId, ex);
        }
    }

    @Override
    public final synchronized void dump(String version) {
        HashMap<String, TaskInfo> taskInfos = this.loadAllTaskInfos();
        this.logger.getClass();
        Logger log = this.logger;
        this.countTaskInfos();
        log.getClass();

        for (TaskInfo taskInfo : taskInfos.values()) {
            Logger infoLog = this.logger;
            taskInfo.getId();
            taskInfo.toString();
            infoLog.getClass();

            TaskStatusRecord taskStatus;
            try {
                // A status that cannot be read is shown as null, so the dump still covers every
                // task.
                taskStatus = this.loadTaskStatus(taskInfo.getId());
            } catch (TaskDatabaseException taskDbException) {
                Logger errorLog = this.logger;
                taskDbException.toString();
                errorLog.getClass();
                taskStatus = null;
            }
            Logger statusLog = this.logger;
            Objects.toString(taskStatus);
            statusLog.getClass();
        }

        this.logger.getClass();
    }

    /**
     * Deletes the status row first, then the info row; each step logs its own failure, so one
     * failing does not stop the other.
     */
    public final synchronized void deleteTask(long taskId) {
        this.logger.getClass();
        TaskStatusRecord statusRecord;
        try {
            statusRecord = this.loadTaskStatus(taskId);
        } catch (TaskDatabaseException ex) {
            Logger log = this.logger;
            ex.toString();
            log.getClass();
            statusRecord = null;
        }

        try {
            // statusRecord is null when the status could not be loaded; the failures caught here,
            // NullPointerException among them, are logged and the info row is still deleted.
            this.dbHelper.getTaskStatusDao().deleteInTx(new TaskStatusModel[]{statusRecord});
        } catch (DaoException | SQLiteException | NullPointerException ex) {
            this.logger.error("Removing task status exception: cannot open database or key is null", ex);
        }

        try {
            this.dbHelper.getTaskInfoDao().deleteByKeyInTx(new Long[]{Long.valueOf(taskId)});
        } catch (DaoException | SQLiteException ex) {
            this.logger.error("Removing task info exception: cannot open database or key is null", ex);
        }
    }

    public final synchronized void clearAll() {
        this.logger.getClass();
        // Delegates to the helper, which swallows DaoException, so clearing reports no failure to
        // callers.
        this.dbHelper.clearTables();
    }

    public final synchronized ArrayList<TaskStatusRecord> getTaskStatuses() {
        ArrayList<TaskStatusRecord> taskStatusList = new ArrayList<>();
        List<TaskStatusModel> statusModels;
        try {
            // Loads every status row; on failure an empty list comes back, the same as for an
            // empty table.
            statusModels = this.dbHelper.getTaskStatusDao().queryBuilder().build().forCurrentThread().list();
        } catch (DaoException | SQLiteException ex) {
            this.logger.error("Exception for getting list of task status: unable to open database.", ex);
            return taskStatusList;
        }

        if (statusModels != null && !statusModels.isEmpty()) {
            for (TaskStatusModel statusModel : statusModels) {
                // Null entries are skipped; each remaining row is wrapped in a new
                // TaskStatusRecord.
                if (statusModel == null) {
                    continue;
                }
                taskStatusList.add(new TaskStatusRecord(statusModel));
            }
            return taskStatusList;
        }
        return taskStatusList;
    }

    public final synchronized int countTaskInfos() {
        try {
            // Counts by loading every row into a list; on failure 0 is returned, which looks the
            // same as an empty table.
            return this.dbHelper.getTaskInfoDao().queryBuilder().build().forCurrentThread().list().size();
        } catch (DaoException | SQLiteException ex) {
            this.logger.error(NativeCore.d(148898981), ex);
            return 0;
        }
    }

    /**
     * Never returns null: a missing row and a failed query both become TaskDatabaseException, and
     * the failed query drops its cause.
     */
    public final synchronized TaskStatusRecord loadTaskStatus(long taskId) throws TaskDatabaseException {
        TaskStatusModel statusModel;
        try {
            statusModel = this.queryTaskStatus(taskId);
        } catch (TaskDatabaseException ex) {
            throw new TaskDatabaseException("Error in getting TaskStatusModel");
        }
        if (statusModel == null) {
            throw new TaskDatabaseException("TaskStatusModel should not be null");
        }
        return new TaskStatusRecord(statusModel);
    }

    /**
     * A missing row is reported as TaskDatabaseException rather than null; database errors are
     * logged and rethrown with the id and the cause.
     */
    public final synchronized TaskInfo loadTaskInfo(long taskId) throws TaskDatabaseException {
        SQLException exception;
        try {
            QueryBuilder<TaskInfoModel> infoQb = this.dbHelper.getTaskInfoDao().queryBuilder();
            Property property = TaskInfoModelDao.Properties.Id;
            Long value = taskId;
            property.getClass();
            infoQb.where(property.eq(value));
            Query<TaskInfoModel> query = infoQb.build().forCurrentThread();
            // unique() may only be run on the thread that built the query
            TaskInfoModel taskInfoModel = query.unique();
            if (taskInfoModel == null) {
                throw new TaskDatabaseException("taskInfoModel should not be null");
            }
            return TaskInfoUtils.toTaskInfo(taskInfoModel);
        } catch (DaoException ex) {
            exception = ex;
        } catch (SQLiteException ex) {
            exception = ex;
        }
        // Reached only from the two catches, so exception holds the DaoException or
        // SQLiteException.
        this.logger.error("Exception: unable to open database or task is not unique with task id-" + taskId, exception);
        throw new TaskDatabaseException("Exception: unable to open database or task is not unique with task id-" + taskId, exception);
    }

    public final synchronized HashMap<String, TaskInfo> loadAllTaskInfos() {
        HashMap<String, TaskInfo> taskInfos = new HashMap<>();

        List<TaskInfoModel> taskInfoModelList;
        try {
            QueryBuilder<TaskInfoModel> infoQb = this.dbHelper.getTaskInfoDao().queryBuilder();
            // Rows come back in ascending id order, but a HashMap keeps no order; the order only
            // decides which row wins when two share a tag, and the later one with the higher id
            // wins.
            infoQb.orderAsc(TaskInfoModelDao.Properties.Id);
            taskInfoModelList = infoQb.build().forCurrentThread().list();
        } catch (DaoException | SQLiteException ex) {
            this.logger.error("Exception for getting list of taskInfo: unable to open database.", ex);
            // On failure an empty map is returned, the same as for an empty table.
            return taskInfos;
        }

        if (taskInfoModelList != null && !taskInfoModelList.isEmpty()) {
            for (TaskInfoModel taskInfoModel : taskInfoModelList) {
                String taskTag = taskInfoModel.getTag();
                TaskInfo taskInfo = TaskInfoUtils.toTaskInfo(taskInfoModel);
                taskInfos.put(taskTag, taskInfo);
            }
            return taskInfos;
        }

        return taskInfos;
    }
}
