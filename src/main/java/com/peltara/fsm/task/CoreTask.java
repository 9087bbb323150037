/*
 * Base for runnable tasks bound to one FsmCore. Two tasks are equal only when they share the same
 * runtime class and equal cores, and the hash depends on the core alone.
 */
package com.peltara.fsm.task;

import com.peltara.fsm.core.FsmCore;

/**
 * Base class for tasks that are run by the {@link FsmCore}.
 */
public abstract class CoreTask implements Runnable {

    public final FsmCore core;

    public CoreTask(FsmCore core) {
        this.core = core;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof keeps tasks of different subclasses
        // unequal even when they share a core.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CoreTask coreTask = (CoreTask) o;

        return core == null ? coreTask.core == null : core.equals(coreTask.core);
    }

    @Override
    public int hashCode() {
        return core != null ? core.hashCode() : 0;
    }
}
