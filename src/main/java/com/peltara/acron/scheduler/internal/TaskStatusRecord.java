/*
 * Extends the greenDAO TaskStatusModel, which holds a task's last execution date, executing flag,
 * failure and execution counts, and the id of its TaskInfoModel. A record is made either from an
 * existing model, copying every column and trying to attach the related model, or from a
 * TaskInfoModel and a date, as a new record with zero counts and no id. getTaskInfo converts the
 * linked model back through TaskInfoUtils. getLastExecutedAt, equals, hashCode and toString all
 * work on clones of the stored date.
 */
package com.peltara.acron.scheduler.internal;

import android.database.SQLException;

import com.peltara.acron.greendao.TaskInfoModel;
import com.peltara.acron.greendao.TaskStatusModel;
import com.peltara.acron.scheduler.task.TaskInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;

import de.greenrobot.dao.DaoException;
import app.strings.NativeCore;

public final class TaskStatusRecord extends TaskStatusModel {
    public final Logger logger = LoggerFactory.getLogger(TaskStatusRecord.class);

    public TaskStatusRecord(TaskStatusModel taskStatusModel) {
        super(taskStatusModel.getId(),
                taskStatusModel.getLastExecutedAt(),
                taskStatusModel.getIsExecuting(),
                taskStatusModel.getFailureCount(),
                taskStatusModel.getExecutionCount(),
                taskStatusModel.getTaskId());
        // If attaching the related model throws DaoException, the record keeps its copied columns
        // and only a warning is logged.
        try {
            this.setTaskInfoModel(taskStatusModel.getTaskInfoModel());
        } catch (DaoException e) {
            logger.warn("Created a TaskStatus without TaskInfo");
        }
    }

    public TaskStatusRecord(TaskInfoModel taskInfoModel, Date lastExecutedAt) {
        // Sets a null id, executing false, and zero failure and execution counts, and takes taskId
        // from taskInfoModel.getId().
        super(null, lastExecutedAt, false, 0, 0, taskInfoModel.getId());
        setTaskInfoModel(taskInfoModel);
    }

    public TaskInfo getTaskInfo() {
        try {
            TaskInfoModel taskInfoModel = getTaskInfoModel();
            // No linked model gives null, and an SQLException during conversion is logged and also
            // gives null, so callers cannot tell the two cases apart.
            if (null == taskInfoModel) {
                return null;
            }
            return TaskInfoUtils.toTaskInfo(taskInfoModel);
        } catch (SQLException e) {
            logger.warn("Could not get TaskInfo from TaskStatus. ", e);
        }
        return null;
    }


    @Override
    public Date getLastExecutedAt() {
        // Returns a clone so callers cannot alter the stored date; the stored date must be
        // non-null for the clone call.
        return (Date) super.getLastExecutedAt().clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TaskStatusRecord)) {
            return false;
        }

        // Equality covers the id, taskId, both counts, the executing flag and the last execution
        // date, but not the linked TaskInfoModel.
        TaskStatusRecord that = (TaskStatusRecord) o;

        // A null id, as for one made by the (TaskInfoModel, Date) constructor, equals only a null id.
        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
            return false;
        }
        if (getTaskId() != that.getTaskId()) {
            return false;
        }
        if (getExecutionCount() != that.getExecutionCount()) {
            return false;
        }
        if (getFailureCount() != that.getFailureCount()) {
            return false;
        }
        if (getIsExecuting() != that.getIsExecuting()) {
            return false;
        }
        return ((Date) getLastExecutedAt().clone()).equals((Date) that.getLastExecutedAt().clone());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal records hash alike; id and taskId
        // are narrowed to int, so values that differ only above the low 32 bits collide.
        int result = getId() != null ? getId().intValue() : 0;
        result = 31 * result + getExecutionCount();
        result = 31 * result + getFailureCount();
        result = 31 * result + ((Date) getLastExecutedAt().clone()).hashCode();
        result = 31 * result + (getIsExecuting() ? 1 : 0);
        result = 31 * result + (int) getTaskId();
        return result;
    }

    @Override
    public String toString() {
        // Label strings come from NativeCore, and fields are appended in the order taskId,
        // execution count, failure count, last execution date and executing flag, followed by a
        // closing brace.
        final StringBuilder sb = new StringBuilder(NativeCore.get(348501390));
        sb.append(getTaskId());
        sb.append(NativeCore.get(1242943782)).append(getExecutionCount());
        sb.append(NativeCore.get(2099273286)).append(getFailureCount());
        sb.append(NativeCore.get(827172432)).append((Date) super.getLastExecutedAt().clone());
        sb.append(NativeCore.get(1633556779)).append(getIsExecuting());
        sb.append('}');
        return sb.toString();
    }
}
