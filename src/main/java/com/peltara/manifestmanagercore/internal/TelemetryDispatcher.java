package com.peltara.manifestmanagercore.internal;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.peltara.androidcommons.intent.ServiceStarter;

import com.peltara.androidcommons.intent.IntentFactory;
import com.peltara.newsroom.telemetry.Telemetry;
import com.peltara.newsroom.telemetry.TelemetryServiceDispatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * This class dispatches various types of telemetry through a common interface.
 */
public final class TelemetryDispatcher {

    public static final Logger LOGGER = LoggerFactory.getLogger(TelemetryDispatcher.class);

    public final ServiceStarter intentEnqueuer;
    public final IntentFactory intentFactory;

    public TelemetryDispatcher(Context context) {
        this.intentFactory = new IntentFactory(context);
        this.intentEnqueuer = new ServiceStarter(context);
    }

    /**
     * Dispatch telemetry through the service.
     * @param telemetry the type of telemetry to be dispatched
     * @param receiver the receiver to dispatch notifications to
     * @return true if the job is enqueued, false otherwise
     */
    public final boolean dispatchTelemetry(Telemetry telemetry, ResultReceiver receiver) {
        // Both log lines put the same prefix and tag around the telemetry name. Only the level and
        // the attached exception differ.
        final String tag = NativeCore.decode(52257397);
        final String prefix = NativeCore.decode(2086275463);

        // generate a target intent for the service
        Intent intent = intentFactory.createServiceIntent(TelemetryServiceDispatcher.class);
        // The Telemetry value and the receiver travel as intent extras, so the receiving service
        // must read them under the same keys.
        intent.putExtra(NativeCore.decode(1189338235), telemetry);
        intent.putExtra(NativeCore.decode(1467360181), receiver);

        try {
            // enqueue the intent for dispatching
            intentEnqueuer.startService(TelemetryServiceDispatcher.class, intent);
            LOGGER.info(prefix + telemetry + tag);
            return true;
        } catch (IllegalStateException e) {
            LOGGER.error(prefix + telemetry + tag, e);
            return false;
        }
    }
}
