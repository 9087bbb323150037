/*
 * Handles debug broadcasts by comparing the incoming action with fixed decoded constants. Three
 * branches each forward a new intent carrying one extra through TaskIntentEnqueuer, and the fourth
 * dumps the shared AcronManager. Actions that match no branch are ignored.
 */
package com.peltara.acron.scheduler.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Receives debug commands when debugging is enabled.
 */
public final class DebugCommandReceiver extends BroadcastReceiver {
    /**
     * AcronManager.init adds each of these to the IntentFilter it uses to register this receiver.
     */
    public static final String[] actions = {
            "com.peltara.acron.debug.DUMP",
            "com.peltara.acron.debug.BLOCK_BROKER",
            "com.peltara.acron.debug.EXECUTE_TASK",
            "com.peltara.acron.debug.CANCEL_TASK",
    };

    public final Logger logger;

    public DebugCommandReceiver() {
        logger = LoggerFactory.getLogger(DebugCommandReceiver.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(NativeCore.decode(1309866911))) {
            int intExtra = intent.getIntExtra(NativeCore.decode(289107669), 0);
            // A missing extra and an explicit 0 both read as 0, so either becomes 10; a value of 5
            // is forwarded as 5.
            if (intExtra == 0) {
                intExtra = 10;
            }

            new TaskIntentEnqueuer().enqueueIntent(context, new Intent(NativeCore.decode(1371672290)).putExtra(NativeCore.decode(356275669), intExtra));
        } else if (action.equals(NativeCore.decode(1186777385))) {
            // This is null when the sender put no such extra, and it is forwarded unchanged.
            String stringExtra = intent.getStringExtra(NativeCore.decode(809167645));

            new TaskIntentEnqueuer().enqueueIntent(context, new Intent(NativeCore.decode(1725346329)).putExtra(NativeCore.decode(76257508), stringExtra));
        } else if (action.equals(NativeCore.decode(368769912))) {
            // lazily create the shared AcronManager instance
            AcronManager manager;
            // The null check and the assignment share the class lock, so concurrent broadcasts
            // create only one manager; dump runs after the lock is released.
            synchronized (AcronManager.class) {
                if (AcronManager.instance == null) {
                    AcronManager.instance = new AcronManager();
                }
                manager = AcronManager.instance;
            }
            manager.dump(NativeCore.decode(1328672656));
        } else if (action.equals(NativeCore.decode(634586378))) {
            // Defaults to 0 when the extra is absent, and that 0 is forwarded as is.
            long longExtra = intent.getLongExtra(NativeCore.decode(1198656412), 0L);

            new TaskIntentEnqueuer().enqueueIntent(context, new Intent(NativeCore.decode(653769846)).putExtra(NativeCore.decode(388876690), longExtra));
        }
    }
}
