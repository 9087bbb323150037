/*
 * Reports whether the app is exempt from battery optimization as a string map, using the version
 * helper to decide whether to ask and the battery helper to read the answer; on older platforms
 * the map comes back empty.
 */
package com.peltara.newsroom.telemetry.reporter.configuration.scanner;

import android.os.Build;
import app.strings.NativeCore;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.BatteryOptimizationUtils;
import com.peltara.os.input.LookoutFileInputFactory;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BatteryOptimizationScanner extends PropertyScanner {
    public final BatteryOptimizationUtils batteryUtils;
    public final AndroidVersionUtils versionUtils;

    public BatteryOptimizationScanner(BatteryOptimizationUtils batteryUtils, AndroidVersionUtils versionUtils, LookoutFileInputFactory fileInputFactory) {
        super(fileInputFactory);
        this.batteryUtils = batteryUtils;
        this.versionUtils = versionUtils;
    }

    @Override
    public final Map<String, String> getProperties() {
        Map<String, String> propertiesMap = new LinkedHashMap<>();

        // The exemption check only exists from Android M on, so below that no key is added and
        // callers get an empty map rather than a false value.
        if (versionUtils.isVersionAndAbove(Build.VERSION_CODES.M)) {
            String isIgnoringBO = String.valueOf(batteryUtils.isIgnoringBatteryOptimization());
            propertiesMap.put(NativeCore.d(493213990), isIgnoringBO);
        }

        return propertiesMap;
    }
}
