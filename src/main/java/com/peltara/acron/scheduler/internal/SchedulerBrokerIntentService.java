/*
 * Handles scheduler work intents by matching the intent's action against strings from the string
 * table and acting on the shared TaskStore. The matching actions cancel all tasks, cancel by a tag
 * extra, pass a parcelled TaskInfo to hasTask, sleep for a delay in seconds, or remove a task by
 * id or tag. Intents with no action, or an action that matches none of these, do nothing. The
 * TaskStore comes from the AcronManager instance, which is created on first use.
 */
package com.peltara.acron.scheduler.internal;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.BadParcelableException;

import androidx.core.app.JobIntentService;

import org.slf4j.Logger;

import app.retry.LoggerHolder;
import logging.LogFactory;
import app.strings.StringTable;
import com.peltara.acron.scheduler.task.TaskInfo;
import app.parcel.StringUtils2;

/**
 * Handles scheduler requests in the background.
 */
@TargetApi(21)
public class SchedulerBrokerIntentService extends JobIntentService {
    static final String ACTION_CANCEL_ALL = null;
    static final String ACTION_CANCEL_TASK = null;
    static final String ACTION_DEBUG_BLOCK = null;
    static final String ACTION_EXECUTE_TASK = null;
    static final String ACTION_PREFIX = null;
    static final String ACTION_SCHEDULE_TASK = null;
    static final int DEFAULT_TEST_DELAY = 0;
    static final String EXTRA_DELAY_SECONDS = null;
    static final String EXTRA_TASK_ID = null;
    static final String EXTRA_TASK_INFO = null;
    static final String EXTRA_TASK_TAG = null;

    static {
        // string table setup for this class
        StringTable.init(SchedulerBrokerIntentService.class, 368);
    }

    private final Logger mLogger = LogFactory.getLogger(SchedulerBrokerIntentService.class.getName());

    /**
     * The id extra wins over the tag extra. If the id key is present, only removeTaskById runs,
     * even when a tag is also present. Otherwise a tag leads to removeTask(tag). With neither,
     * nothing happens.
     */
    private void execute(final Intent intent) {
        final String idKey = StringTable.get(34073);
        long id = -1;

        if (intent.hasExtra(idKey)) {
            // A stored value of -1 is treated the same as a missing id and is ignored below.
            id = intent.getLongExtra(idKey, -1);
        } else {
            final String tagKey = StringTable.get(34074);
            if (intent.hasExtra(tagKey)) {
                final String tag = intent.getStringExtra(tagKey);
                getScheduler().removeTask(tag);
                return;
            }
        }

        if (id == -1) {
            // Request has no ID or TAG, ignore
            return;
        }

        getScheduler().removeTaskById(id);
    }

    /**
     * Uses the same lazy AcronManager creation as JobExecutionTask, under the same class lock.
     */
    private TaskStore getScheduler() {
        AcronManager manager;
        synchronized (AcronManager.class) {
            if (AcronManager.instance == null) {
                AcronManager.instance = new AcronManager();
            }
            manager = AcronManager.instance;
        }
        return manager.getTaskStore();
    }

    @Override
    public void onHandleWork(Intent intent) {
        mLogger.getClass();
        // These checks run before getScheduler, so an empty request never creates the
        // AcronManager.
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (action == null) {
            return;
        }

        TaskStore scheduler = getScheduler();

        if (action.equals(StringTable.get(34079))) {
            scheduler.cancelAll();
        } else if (action.equals(StringTable.get(34078))) {
            final String tag = intent.getStringExtra(StringTable.get(34085));
            // A null or empty tag skips the cancel.
            if (!StringUtils2.isEmpty(tag)) {
                scheduler.cancel(tag);
            }
        } else if (action.equals(StringTable.get(34077))) {
            TaskInfo task = null;
            try {
                // A malformed parcel or an extra of another type is logged. Either failure leaves
                // task null, which then takes the warning branch below.
                task = intent.getParcelableExtra(StringTable.get(34081));
            } catch (BadParcelableException e) {
                mLogger.error(StringTable.get(34083) + intent, e);
            } catch (ClassCastException e) {
                mLogger.error(StringTable.get(34082) + intent, e);
            }

            if (task == null) {
                mLogger.warn(StringTable.get(34084));
            } else {
                // The boolean returned by hasTask is discarded.
                scheduler.hasTask(task);
            }
        } else if (action.equals(StringTable.get(34076))) {
            // The delay is in seconds and defaults to 10 when the extra is missing. It is
            // multiplied by 1000L as a long, so 10 becomes 10000 ms, and this work thread blocks
            // for that long. An interrupt ends the sleep early.
            long delay = intent.getIntExtra(StringTable.get(34080), 10);
            LoggerHolder.LOG.getClass();
            try {
                Thread.sleep(delay * 1000L);
            } catch (InterruptedException ignored) {
                // ignore us
            }
            LoggerHolder.LOG.getClass();
        } else if (action.equals(StringTable.get(34075))) {
            execute(intent);
        }
    }
}
