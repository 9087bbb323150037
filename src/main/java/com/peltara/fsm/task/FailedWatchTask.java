/*
 * Drains the paths gathered in a shared PendingPathSet and reports them to the core listener. The
 * set is copied and emptied, and its scheduled flag is reset, all under the set's lock. The
 * listener is then called with the copy, outside the lock.
 */
package com.peltara.fsm.task;

import com.peltara.fsm.core.FsmCore;
import com.peltara.fsm.core.PendingPathSet;

import java.util.TreeSet;

public final class FailedWatchTask extends CoreTask {

    public final PendingPathSet pending;

    public FailedWatchTask(FsmCore core, PendingPathSet pathSet) {
        super(core);
        pending = pathSet;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FailedWatchTask)) {
            return false;
        }

        boolean result;
        FailedWatchTask that = (FailedWatchTask) o;

        boolean bothNull = pending == null && that.pending == null;
        boolean classesAreEqual = super.equals(o);
        result = classesAreEqual && (bothNull || that.pending.equals(pending));
        return result;
    }

    @Override
    public void run() {
        // Copy the pending paths and clear the set.
        TreeSet<String> paths;
        // Only the copy and reset run under the lock, so the listener call does not hold up code
        // that locks pending.lock.
        synchronized (pending.lock) {
            // A TreeSet copy hands the listener sorted, distinct paths that later changes to
            // pending.paths cannot affect.
            paths = new TreeSet<String>(pending.paths);
            pending.paths.clear();
            // The flag is cleared in the same critical section as the paths, so the set and the
            // flag change together.
            pending.scheduled = false;
        }

        // Notify the listener with a copy of the paths.
        if (!paths.isEmpty()) {
            core.listener.onFailedToWatch(paths);
        }
    }
}
