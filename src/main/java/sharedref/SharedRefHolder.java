/*
 * Holds one shared atomic reference to a SchedulerHook, empty at first and reached through the
 * static INSTANCE.
 */
package sharedref;

import java.util.concurrent.atomic.AtomicReference;

public final class SharedRefHolder {

    public static final SharedRefHolder INSTANCE = new SharedRefHolder();

    public final AtomicReference<SchedulerHook> ref;

    public SharedRefHolder() {
        this.ref = new AtomicReference<>();
    }
}
