/*
 * Runnable that passes the application context of the given context to
 * SdkCoreSecurityStarter.INSTANCE.setup, run on the thread started by
 * DeviceUnlockedBroadcastReceiver.
 */
package com.peltara.sdkcoresecurity.internal.receivers;

import android.content.Context;

import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStarter;

public final class DeviceUnlockStartTask implements Runnable {

    private final Context context;

    public DeviceUnlockStartTask(Context ctx) {
        context = ctx;
    }

    @Override
    public final void run() {
        SdkCoreSecurityStarter.INSTANCE.setup(context.getApplicationContext());
    }
}
