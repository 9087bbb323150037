package com.peltara.manifestmanagercore.internal;

import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.peltara.commonplatform.Components;
import com.peltara.manifestmanagercore.ManifestCallback;
import com.peltara.manifestmanagercore.ManifestComponent;
import com.peltara.newsroom.telemetry.Telemetry;
import com.peltara.newsroom.telemetry.TelemetryServiceDispatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;

import compat.BundleTelemetryReader;
import app.strings.NativeCore;

/**
 * This class is handed to {@link TelemetryDispatcher} and receives notifications
 * when data requested by Newsroom is able to be consumed.
 */
public final class TelemetryResultReceiver extends ResultReceiver {
    /**
     * Holds the latest state reported for each telemetry type. Entries are overwritten and never
     * removed.
     */
    public final HashMap<Telemetry, TelemetryServiceDispatcher.State> stateByTelemetry =
            new HashMap<>();
    public static final Logger LOGGER = LoggerFactory.getLogger(TelemetryResultReceiver.class);
    public final ManifestCallback manifestCallback;

    public TelemetryResultReceiver() {
        // No Handler is given, so results are not posted to any particular thread.
        super(null);
        manifestCallback = Components.from(ManifestComponent.class).manifestCallback();
    }

    /**
     * Null counts as not terminal, so a type that has not reported yet holds back completion.
     */
    public static boolean isTerminal(TelemetryServiceDispatcher.State state) {
        return state != null && (state.equals(TelemetryServiceDispatcher.State.DONE)
                || state.equals(TelemetryServiceDispatcher.State.ERROR));
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        Telemetry telemetry;
        // API 33 and newer read the value through BundleTelemetryReader. Older releases read the
        // Serializable extra directly.
        if (Build.VERSION.SDK_INT >= 33) {
            telemetry = (Telemetry) BundleTelemetryReader.read(resultData);
        } else {
            telemetry = (Telemetry) resultData.getSerializable(NativeCore.decode(1959872617));
        }
        // resultCode must be a State ordinal. Any other value throws
        // ArrayIndexOutOfBoundsException.
        TelemetryServiceDispatcher.State state = TelemetryServiceDispatcher.State.values()[resultCode];

        if (telemetry != null) {
            stateByTelemetry.put(telemetry, state);
        }

        TelemetryServiceDispatcher.State configState = stateByTelemetry
                .get(Telemetry.CONFIGURATION);
        TelemetryServiceDispatcher.State filesystemState = stateByTelemetry
                .get(Telemetry.FILESYSTEM);
        TelemetryServiceDispatcher.State libraryState = stateByTelemetry.get(Telemetry.LIBRARIES);

        // Fires once all three types are DONE or ERROR. Because the map keeps old states, every
        // later result fires it again.
        if (isTerminal(configState) && isTerminal(filesystemState) && isTerminal(libraryState)) {
            manifestCallback.onManifestCollectionSuccess();
        }
    }

}
