/*
 * Turns VellaLioParams into a scheduled background task plus settings observation, and undoes both
 * on stop. start publishes the listener and builds a task named VellaLio.SCHEDULED_TASK that runs
 * through VellaLioStarterFactory. It schedules the task unless one is already pending, then starts
 * the settings observer with the same params. stop clears the listener, stops observing and
 * cancels three tasks by name.
 */
package com.peltara.vellalio.internal;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.peltara.acron.scheduler.task.TaskExtra;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.vellalio.VellaLioListener;
import com.peltara.vellalio.VellaLioParams;
import com.peltara.vellalio.VellaLioSender;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Starts and stops the risky-config scheduled task and settings observation. The listener lives in
 * a static field of VellaLioListeners and is guarded by the holder instance's lock.
 */
public final class VellaLioSenderImpl implements VellaLioSender {
    public final Logger logger = LoggerFactory.getLogger(VellaLioSenderImpl.class);

    public final VellaLioExecutor scheduler;
    public final VellaLioSettingsObserver monitor;
    public final VellaLioListeners listenerHolder;

    /**
     * context must be an Application, because the settings observer receives it through a cast
     * that throws ClassCastException otherwise.
     */
    public VellaLioSenderImpl(Context context) {
        this.scheduler = new VellaLioExecutor(context);
        this.monitor = new VellaLioSettingsObserver((Application) context);
        this.listenerHolder = new VellaLioListeners();
    }

    @Override
    public void start(@NonNull VellaLioParams params) {
        VellaLioListener listener = params.getVellaLioListener();
        synchronized (listenerHolder) {
            VellaLioListeners.defaultListener = listener;
        }
        TaskInfo.Builder builder = new TaskInfo.Builder("VellaLio.SCHEDULED_TASK", VellaLioStarterFactory.class);
        // A period of 0 means one-shot: the task gets no periodic interval, no persistence, no
        // back-off and no enable_local_detection extra.
        if (params.getPeriodInMs() != 0L) {
            // Retry back-off of one hour
            TaskInfo.Builder periodicBuilder = builder.setPeriodic(params.getPeriodInMs()).setPersisted(true)
                    .setBackoffCriteria(3600000L, 0);
            boolean enableLocalDetection = params.getEnableLocalDetection();
            TaskExtra extra = new TaskExtra();
            extra.putBoolean("enable_local_detection", enableLocalDetection);
            builder = periodicBuilder.setExtras(extra);
        }
        TaskInfo info = scheduler.taskInfoBuilder.build(builder);
        // While the earlier task is pending, this call does not schedule the new TaskInfo, so a
        // changed period or extra in params is not applied here. Observation below still starts
        // with the new params.
        if (scheduler.taskSchedulerAccessor.get().isPendingTask(info)) {
            scheduler.log.info("[VellaLio] Background task '{}' is still running, skip reschedule",
                    "VellaLio.SCHEDULED_TASK");
        } else {
            scheduler.taskSchedulerAccessor.get().schedule(info);
            scheduler.log.info("[VellaLio] Scheduled - {}", params.getPeriodInMs() != 0L ? "periodic" : "one-shot");
        }
        monitor.startObserving(params);
        logger.info("[VellaLio] Started - {}", params.getPeriodInMs() == 0 ? "one shot" : "periodic");
    }

    @Override
    public void stop() {
        // Cleared under the same lock that start uses to set it, so the two writes never
        // interleave.
        synchronized (listenerHolder) {
            VellaLioListeners.defaultListener = null;
        }
        monitor.stopObserving();
        scheduler.taskSchedulerAccessor.get().cancel(NativeCore.decode(1120694509));
        scheduler.taskSchedulerAccessor.get().cancel(NativeCore.decode(1766923094));
        scheduler.taskSchedulerAccessor.get().cancel(NativeCore.decode(1468343634));
        logger.info(NativeCore.decode(605844724));
    }
}
