package com.peltara.acron.scheduler.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;

import logging.LogFactory;
import app.strings.StringTable;

/**
 * Broadcast receiver for the alarm manager
 */
public class AlarmReceiver extends BroadcastReceiver {
    private final Logger mLogger = LogFactory.getLogger(AlarmReceiver.class.getName());

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an action has nothing to forward, so it is logged and dropped.
        if (intent == null || intent.getAction() == null) {
            mLogger.warn(StringTable.get(32634));
            return;
        }
        String action = intent.getAction();
        mLogger.getClass();

        // The alarm's action travels as an extra on a new intent handed to TaskIntentEnqueuer.
        new TaskIntentEnqueuer().enqueueIntent(context, new Intent(StringTable.get(32632))
                .putExtra(StringTable.get(32633), action));
    }
}
