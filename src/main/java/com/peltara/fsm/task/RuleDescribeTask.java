/*
 * Turns an inotify event into a full path and hands it on. The directory path is read from the
 * monitor's descriptor-to-path map while holding the monitor's lock. Then the event's label is set
 * to that path plus a suffix that depends on whether the event has a name. The event then goes to
 * the handler's processEvent with the rule set stored for the same descriptor. Events whose
 * descriptor no longer maps to a path are dropped.
 */
package com.peltara.fsm.task;

import app.collect2.BiMap;
import com.peltara.fsm.core.FsmCore;
import com.peltara.fsm.core.InotifyEvent;
import com.peltara.fsm.core.InotifyEventHandler;
import com.peltara.fsm.core.InotifyMonitor;
import app.compat.BrowsingUsageCallback;

import java.util.Set;

import app.strings.NativeCore;

/**
 * Resolves the full path of an inotify event from its watch descriptor and
 * passes the event on to the event handler.
 */
public final class RuleDescribeTask extends CoreTask {

    public final InotifyEvent entry;

    public RuleDescribeTask(FsmCore core, final InotifyEvent entry) {
        super(core);
        this.entry = entry;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RuleDescribeTask)) {
            return false;
        }

        boolean result;
        RuleDescribeTask that = (RuleDescribeTask) o;
        // The event is compared by identity, so two tasks are equal only when they wrap the same
        // event object.
        result = super.equals(o) && that.entry == entry;
        return result;
    }

    @Override
    public int hashCode() {
        // The hash comes from the event alone, which stays consistent with equals because equal
        // tasks share the event.
        return entry != null ? entry.hashCode() : 0;
    }

    @Override
    public void run() {
        final FsmCore core = this.core;
        final InotifyEvent event = entry;
        final int watchDescriptor = event.watchDescriptor;
        final InotifyEventHandler handler = core.taskInfos;
        final Set rules = (Set) core.ruleSets.get(watchDescriptor);
        final InotifyMonitor monitor = handler.core.fileWatcher;
        final int descriptor = event.watchDescriptor;
        String dirPath;
        // The map is read while holding a lock on the monitor, which guards against changes by
        // other code that locks it.
        synchronized (monitor) {
            final BiMap pathsByWd = monitor.descriptors.entries;
            // The descriptor is boxed to match the map's key type.
            dirPath = (String) pathsByWd.keyToValue.get(Integer.valueOf(descriptor));
        }
        // An unknown descriptor yields null, and the event is then neither labelled nor processed.
        if (dirPath != null) {
            final String name = event.name;
            event.label = BrowsingUsageCallback.startStringBuilder(dirPath)
                    .append(name == null ? NativeCore.decode(1763612138) : NativeCore.decode(289651717).concat(name))
                    .toString();
            // The rule set is looked up again with the boxed descriptor at the moment of dispatch.
            handler.processEvent(event, (Set) handler.core.ruleSets.get(Integer.valueOf(event.watchDescriptor)));
        }
    }
}
