/*
 * Holds the shared Acron state. Options are read once from the component graph at construction.
 * init, guarded by the initialized flag, can register the debug broadcast receiver, enables the
 * service component for the configured delegate type, and flushes the task store. getTaskStore
 * creates the store lazily, and createDelegate builds a fresh TaskSchedulerImpl from this manager
 * and the application context on each call. Every method except the constructor is synchronized on
 * the instance, so the flags and the cached store are read and written under one lock.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.peltara.acron.scheduler.Acron;
import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.utils.Dumpable;
import com.peltara.androidcommons.util.ComponentUtils;
import com.peltara.androidcommons.util.HandlerUtils;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.sql.SQLException;

import app.strings.NativeCore;

/**
 * The Acron manager class holds the shared state for all of Acron.
 */
public final class AcronManager implements Dumpable {
    /**
     * Shared instance, which DebugCommandReceiver creates lazily while holding the
     * AcronManager.class lock; code that creates it must hold the same lock so that only one
     * instance is made.
     */
    public static AcronManager instance;
    public final Acron.AcronOptions options;
    public final Logger logger;

    public boolean initialized;
    public boolean receiverRegistered;
    public SchedulerImpl taskStore;

    public AcronManager() {
        Acron.AcronOptions acronOptions = Components.from(AcronComponent.class).acronOptions();
        logger = LoggerFactory.getLogger(AcronManager.class);
        initialized = false;
        receiverRegistered = false;
        options = acronOptions;
    }

    @Override
    public synchronized void dump(String prefix) {
        // The delegate is dumped with this fixed decoded prefix, and a new TaskSchedulerImpl is
        // built for every dump.
        String schedulerPrefix = NativeCore.decode(726302024);

        if (options != null) {
            createDelegate().dump(schedulerPrefix);
        }
    }

    /**
     * Call this method to initialize Acron.
     */
    public synchronized void init() {
        if (HandlerUtils.isOnMainThread()) {
            logger.warn("Should not initialize Acron on the UI thread except in unit tests");
        }

        if (!initialized) {
            initialized = true;

            if (options.isDebugEnabled() && (!receiverRegistered)) {
                DebugCommandReceiver receiver = new DebugCommandReceiver();
                IntentFilter intentFilter = new IntentFilter();
                for (String action : DebugCommandReceiver.actions) {
                    intentFilter.addAction(action);
                }
                // The overload taking RECEIVER_NOT_EXPORTED exists only from API 33, so older
                // devices use the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    options.getApplicationContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    options.getApplicationContext().registerReceiver(receiver, intentFilter);
                }
                receiverRegistered = true;
            }

            Class<?> serviceComponent = null;
            // Picks the component that receives scheduled work: the job service for
            // ANDROID_SCHEDULER, or the alarm receiver for LOOKOUT_SCHEDULER.
            switch (options.getDelegateType()) {
                case ANDROID_SCHEDULER:
                    serviceComponent = LollipopJobService.class;
                    break;
                case LOOKOUT_SCHEDULER:
                    serviceComponent = AlarmReceiver.class;
                    break;
            }

            new ComponentUtils(options.getApplicationContext()).setEnableComponent(serviceComponent, true);

            // Creates the task store on first use, then flushes it.
            getTaskStore().flush();
        } else {
            logger.error("Duplicate Acron initialization");
        }
    }

    public synchronized TaskSchedulerImpl createDelegate() {
        if (options != null) {
            return new TaskSchedulerImpl(this, options.getApplicationContext(), new TaskIntentEnqueuer());
        } else {
            throw new IllegalStateException("Acron.init must be called first!");
        }
    }

    public synchronized Context getContext() {
        return options == null ? null : options.getApplicationContext();
    }

    public synchronized TaskStore getTaskStore() {
        // On SQLException the field stays null, so the error is logged and a new NoOpTaskStore is
        // returned, and the next call tries to open the store again.
        if (this.taskStore == null) {
            try {
                this.taskStore = new SchedulerImpl(this);
            } catch (SQLException e) {
                logger.error("Failed to create task store " + e.getSQLState() + " code " + e.getErrorCode(), e.getCause());
                return new NoOpTaskStore();
            }
        }
        return this.taskStore;
    }
}
