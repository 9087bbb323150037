/*
 * Owns at most one FsmCore at a time and drives its lifecycle. add starts a fresh core on first
 * use, or queues a rule-list task on the live one. start always shuts down any current core,
 * builds a new one and queues a rule refresh. stop shuts the core down and drops it. Every
 * lifecycle method is synchronized on the monitor, so these changes never interleave.
 */
package com.peltara.fsm;

import android.content.Context;

import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.fsm.core.FsmCore;
import com.peltara.fsm.task.RuleListTask;
import com.peltara.fsm.task.RuleRefreshTask;

import java.util.List;

public class FilesystemMonitor {

    public FsmCore fsmCore;
    public final Context context;
    public final FilesystemMonitorListener listener;

    public FilesystemMonitor(Context context,
            FilesystemMonitorListener filesystemMonitorListener) {
        this.context = context;
        this.listener = filesystemMonitorListener;
    }

    public synchronized void add(List<FilePathMonitorRule> rules) {
        if (fsmCore == null) {
            start(rules);
        } else {
            // A core is not reused once its executor has shut down; stop nulls the field so the
            // next add starts a fresh core instead.
            if (fsmCore.executor.isShutdown()) {
                throw new IllegalStateException("Cannot recycle FsmCore instance");
            }
            fsmCore.submitTask(new RuleListTask(fsmCore, rules));
        }
    }

    public synchronized void stop() {
        stop(false);
    }

    /**
     * With graceful true, FsmCore waits up to two minutes for queued tasks before forcing the
     * stop.
     */
    public synchronized void stop(boolean graceful) {
        if (fsmCore != null) {
            fsmCore.shutdown(graceful);
            fsmCore = null;
        }
    }

    public synchronized void start(List<FilePathMonitorRule> rules) {
        stop(false);
        fsmCore = getNewFsmCore();
        // getNewFsmCore builds a core with a new executor, so this check can only fail if that
        // method is overridden to return a used core.
        if (fsmCore.executor.isShutdown()) {
            throw new IllegalStateException("Cannot recycle FsmCore instance");
        }
        fsmCore.submitTask(new RuleRefreshTask(fsmCore, rules));
    }

    public synchronized void start() {
        stop();
        fsmCore = getNewFsmCore();
        if (fsmCore.executor.isShutdown()) {
            throw new IllegalStateException("Cannot recycle FsmCore instance");
        }
        fsmCore.submitTask(new RuleRefreshTask(fsmCore, null));
    }

    /**
     * Unsynchronized read; returns null after stop or before the first start.
     */
    public FsmCore getFsmCore() {
        return fsmCore;
    }

    public FsmCore getNewFsmCore() {
        return new FsmCore(context, listener);
    }
}
