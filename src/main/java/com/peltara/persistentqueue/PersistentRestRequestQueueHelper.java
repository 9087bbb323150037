/*
 * Provides two operations that act on every queue at once: scheduling the periodic task that
 * processes the queues, and removing the queue database from disk. It builds its own
 * QueueProcessingScheduler and a PersistentQueueContext from the same Context. The scheduler
 * supplies the logger, the periodic TaskInfo and the task scheduler, and the context holder
 * supplies the Context used to delete the database.
 */
package com.peltara.persistentqueue;

import android.content.Context;

import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcommons.util.DbUtils;
import com.peltara.persistentqueue.internal.QueueProcessingScheduler;
import com.peltara.persistentqueue.internal.db.RestClientDbOpenHelper;
import org.slf4j.Logger;

import app.strings.NativeCore;

/**
 * Helper class to manage PersistentRestRequestQueue
 */
public class PersistentRestRequestQueueHelper {

    public final PersistentQueueContext contextHolder;
    public final QueueProcessingScheduler scheduler;

    public PersistentRestRequestQueueHelper(Context context) {
        this.scheduler = new QueueProcessingScheduler(context);
        this.contextHolder = new PersistentQueueContext(context);
    }

    /**
     * Schedules the periodic processing of all the queues
     */
    public void startAllQueueProcessingInBackground(){
        Logger logger = scheduler.logger;
        TaskInfo taskInfo = QueueProcessingScheduler.PERIODIC_TASK_INFO;
        logger.info("schedulePeridoic: QueueProcessingScheduler interval=" + taskInfo.getIntervalMillis());
        // The task scheduler is fetched from the provider at call time and given the single shared
        // periodic TaskInfo.
        scheduler.taskSchedulerProvider.get().schedule(taskInfo);
    }


    /**
     * Clear the persistent queue database file from disk
     */
    public void clearPersistentQueueDb(){
        Context context = contextHolder.context;
        // The singleton helper is closed before the file is deleted, so its open connection is
        // released first.
        RestClientDbOpenHelper.getInstance(context).close();
        DbUtils.deleteDb(context, NativeCore.get(327339833));
    }
}
