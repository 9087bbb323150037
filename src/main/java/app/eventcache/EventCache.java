package app.eventcache;

import android.content.Context;

import app.parcel.Logger2;

import com.zentero.mobile.connect.provider.ProviderMode;

/**
 * The checkout's event log, kept through Logger2 (its log files and their upload): events are
 * tagged with the checkout's id and written for the gateway environment in use.
 */
public final class EventCache {
    private EventCache() {
    }

    /** Drops the log files of checkouts that have ended, before a new checkout logs. */
    public static void sweepExpired(Context context) {
        Logger2.processLogFiles(context);
    }

    public static void logWithTag(Context context, String checkoutId, String message, ProviderMode environment) {
        Logger2.environment = environment;
        Logger2.logInfo(checkoutId, message);
    }

    public static void logEvent(Context context, String checkoutId, String tag, String message, ProviderMode environment) {
        Logger2.environment = environment;
        Logger2.logInfo(checkoutId, tag + ": " + message);
    }

    /** Sends the current checkout's log. */
    public static void flushPending(Context context) {
        Logger2.flushPendingLogs();
    }
}
