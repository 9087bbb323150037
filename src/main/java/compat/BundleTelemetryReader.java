package compat;

import android.os.Bundle;

import com.peltara.newsroom.telemetry.Telemetry;

import app.strings.NativeCore;

/**
 * Reads the telemetry type from a telemetry result bundle on API level 33 and later, where
 * Bundle.getSerializable takes the expected class; older releases read the extra untyped.
 */
public final class BundleTelemetryReader {
    private BundleTelemetryReader() {
    }

    public static Object read(Bundle bundle) {
        return bundle.getSerializable(NativeCore.decode(1959872617), Telemetry.class);
    }
}
