package com.peltara.newsroom.telemetry;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.peltara.commonplatform.Components;
import com.peltara.manifestsender.ManifestSenderComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * The service that TelemetryDispatcher starts for each telemetry type: it has the manifest sender
 * collect and send that type's manifest, and tells the caller's receiver the state it reached
 * (the result code is the state's ordinal, the bundle carries the type).
 */
public class TelemetryServiceDispatcher extends IntentService {
    public static final Logger LOGGER = LoggerFactory.getLogger(TelemetryServiceDispatcher.class);

    public enum State {
        STARTED,
        DONE,
        ERROR
    }

    public TelemetryServiceDispatcher() {
        super("TelemetryServiceDispatcher");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Telemetry telemetry = (Telemetry) intent.getSerializableExtra(NativeCore.decode(1189338235));
        ResultReceiver receiver = intent.getParcelableExtra(NativeCore.decode(1467360181));
        if (telemetry == null) {
            return;
        }
        report(receiver, telemetry, State.STARTED);
        try {
            Components.from(ManifestSenderComponent.class).manifestSender().start(schemaOf(telemetry));
            report(receiver, telemetry, State.DONE);
        } catch (RuntimeException e) {
            LOGGER.error("telemetry {} not sent", telemetry, e);
            report(receiver, telemetry, State.ERROR);
        }
    }

    /** The manifest sender's schema of a telemetry type. */
    public static String schemaOf(Telemetry telemetry) {
        return telemetry == Telemetry.FILESYSTEM ? "firmware" : telemetry.event();
    }

    public static void report(ResultReceiver receiver, Telemetry telemetry, State state) {
        if (receiver == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putSerializable(NativeCore.decode(1959872617), telemetry);
        receiver.send(state.ordinal(), data);
    }
}
