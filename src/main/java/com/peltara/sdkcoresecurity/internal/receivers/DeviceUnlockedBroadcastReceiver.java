/*
 * Broadcast receiver that starts a named, maximum-priority thread running DeviceUnlockStartTask,
 * but only for an intent whose action equals one StringTable entry. A null intent, a null action
 * or any other action is logged as an error and ignored.
 */
package com.peltara.sdkcoresecurity.internal.receivers;

import org.slf4j.LoggerFactory;

import app.strings.StringTable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;

public class DeviceUnlockedBroadcastReceiver extends BroadcastReceiver {

    public static final Logger logger =
            LoggerFactory.getLogger(DeviceUnlockedBroadcastReceiver.class.getName());

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        logger.getClass();

        if (intent == null) {
            logger.error(StringTable.get(12609));
            return;
        }

        final String action = intent.getAction();
        if (action == null) {
            logger.error(StringTable.get(12610));
            return;
        }

        // The expected string is the receiver of equals, and a mismatched action is passed to the
        // logger as its argument.
        if (!StringTable.get(12611).equals(action)) {
            logger.error(StringTable.get(12612), action);
            return;
        }

        // FIXME: This logic is duplicated at SdkCoreSecurityContentProvider
        final Thread unlockTrigger = new Thread(new DeviceUnlockStartTask(context));
        // onReceive returns as soon as the thread starts, so setup does not block the receiver.
        unlockTrigger.setPriority(Thread.MAX_PRIORITY);
        unlockTrigger.setName(StringTable.get(12613));
        unlockTrigger.start();
    }
}
