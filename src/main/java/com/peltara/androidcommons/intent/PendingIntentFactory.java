package com.peltara.androidcommons.intent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Makes PendingIntents, immutable from Android M on unless asked otherwise.
 */
public class PendingIntentFactory {

    public final Context context;

    public PendingIntentFactory(Context context) {
        this.context = context;
    }

    public PendingIntent createBroadcastPendingIntent(int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /** The flags with FLAG_IMMUTABLE added where the platform has it. */
    public int addImmutableFlagIfNeeded(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
