/*
 * Logs an intent and passes it to JobIntentService.enqueueWork for SchedulerBrokerIntentService;
 * every call uses the same fixed job id, which JobIntentService requires to stay constant for one
 * service class.
 */
package com.peltara.acron.scheduler.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

import com.peltara.androidcommons.log.HandledLogEntry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper around {@link JobIntentService#enqueueWork}
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class TaskIntentEnqueuer {

    public final Logger logger = LoggerFactory.getLogger(TaskIntentEnqueuer.class);

    public void enqueueIntent(Context context, Intent intent) {
        logger.info("Executed enqueueWork with intent: " + intent, HandledLogEntry.INSTANCE);
        JobIntentService.enqueueWork(context, SchedulerBrokerIntentService.class, 27489413, intent);
    }
}
