/*
 * Computes a telemetry hash for Hardware manifests that ignores display and RAM. It tells
 * BaseTelemetryHasher that Hardware is its handled type, then hashes a rebuilt copy through the
 * base computeHashCode.
 */
package com.peltara.devicedata.internal.hasher;

import com.peltara.bluffdale.messages.types.Display;
import com.peltara.bluffdale.messages.types.Hardware;
import com.peltara.metronclient.telemetryhasher.BaseTelemetryHasher;
import com.squareup.wire.Message;

/**
 * Telemetry manifest hasher for {@link Hardware} manifest
 */
public class HardwareManifestHasher extends BaseTelemetryHasher<Hardware> {

    /**
     * Constructs a {@link HardwareManifestHasher} object
     */
    public HardwareManifestHasher() {
    }

    @Override
    public Class<? extends Message> getGenericParamType() {
        return Hardware.class;
    }

    @Override
    public boolean isCustomImplFor(Class<? extends Message> type) {
        // Matches only the exact Hardware class, by equals on the Class object.
        return Hardware.class.equals(type);
    }

    @Override
    public int computeCustomHashCode(Hardware manifest) {
        // All five display fields are set to zero, so every manifest gets the same display.
        Display display = new Display.Builder()
            .width_px(0L)
            .height_px(0L)
            .refresh(0.0D)
            .xdpi(0.0D)
            .ydpi(0.0D)
            .build();

        // Display and RAM are zeroed so that they don't affect the hash
        Hardware copy = new Hardware.Builder()
            .manufacturer(manifest.manufacturer)
            .model(manifest.model)
            .cpus(manifest.cpus)
            .board(manifest.board)
            .display(display)
            .ram(0L)
            .build();
        // The copy keeps manufacturer, model, cpus and board, so two devices that differ only in
        // display or memory hash equal.
        return computeHashCode(copy);
    }

}
