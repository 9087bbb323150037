/*
 * Builds an ordered list of property scanners at construction and merges their output on request.
 * Three scanners are always present: property files, getprop and battery optimization. The root
 * binary scanner is added only when the membership enables the SELinux score. The mount info
 * scanner needs its membership flag and a preference showing mount info has not yet been sent.
 * collectConfigs runs each scanner in list order and merges the results into one insertion-ordered
 * map.
 */
package com.peltara.newsroom.telemetry.reporter.configuration;

import android.content.Context;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.BatteryOptimizationUtils;
import com.peltara.androidcommons.util.FileFactory;
import com.peltara.commonplatform.Components;
import com.peltara.newsroom.NewsroomComponent;
import com.peltara.newsroom.storage.NewsroomPrefs;
import com.peltara.newsroom.telemetry.reporter.configuration.scanner.BatteryOptimizationScanner;
import com.peltara.newsroom.telemetry.reporter.configuration.scanner.GetPropScanner;
import com.peltara.newsroom.telemetry.reporter.configuration.scanner.MountInfoConfigurationScanner;
import com.peltara.newsroom.telemetry.reporter.configuration.scanner.ProcessRunner;
import com.peltara.newsroom.telemetry.reporter.configuration.scanner.PropertyFileScanner;
import com.peltara.newsroom.telemetry.reporter.configuration.scanner.PropertyScanner;
import com.peltara.newsroom.telemetry.reporter.configuration.scanner.RootBinaryScanner;
import com.peltara.os.input.LookoutFileInputFactory;
import com.peltara.os.scanner.ProcMountInfoScanner;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerComponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the array of scanners enabled by the configuration membership
 */
public class ConfigScannerFactory {

    /**
     * Fixed once the constructor finishes; its order decides which scanner's value survives when
     * two report the same key.
     */
    public final ArrayList<PropertyScanner> scanners;

    public ConfigScannerFactory () {
        final Context context = Components.from(NewsroomComponent.class).context();
        final FileFactory fileFactory = new FileFactory();
        final Runtime runtime = Runtime.getRuntime();
        final ProcessRunner processRunner = new ProcessRunner();
        final AndroidVersionUtils androidVersionUtils = new AndroidVersionUtils();
        final LookoutFileInputFactory fileInputFactory = new LookoutFileInputFactory();
        // This builds its own AndroidVersionUtils instance rather than reusing the one created
        // above.
        final BatteryOptimizationUtils batteryOptimizationUtils = new BatteryOptimizationUtils(context, new AndroidVersionUtils(), Components.from(AndroidCommonsComponent.class).powerManager());
        final ProcMountInfoScanner procMountInfoScanner = new ProcMountInfoScanner();
        final ConfigPropertyMembership configPropertyMembership = Components.from(NewsroomComponent.class).configPropertyMembership();
        final NewsroomPrefs newsroomPrefs = new NewsroomPrefs(context);
        final PolicyManager policyManager = Components.from(PolicyManagerComponent.class).policyManager();

        scanners = new ArrayList<>();

        scanners.add(new PropertyFileScanner(fileFactory, fileInputFactory));

        scanners.add(new GetPropScanner(processRunner, fileInputFactory));

        // The root binary scanner is gated by the SELinux enforcement score flag, not by a flag of
        // its own.
        if (configPropertyMembership.shouldScanSelinuxEnforcementScore()) {
            scanners.add(new RootBinaryScanner(runtime, androidVersionUtils, fileInputFactory));
        }

        // Mount info is only collected until it has been sent once
        if (configPropertyMembership.shouldSendProcMountInfo() && !newsroomPrefs.prefs.getBoolean("has_sent_proc_mount_info_in_config_manifest_v2", false)) {
          scanners.add(new MountInfoConfigurationScanner(fileInputFactory, procMountInfoScanner, policyManager, newsroomPrefs));
        }

        // Added last, so its values replace those of any earlier scanner that reports the same
        // keys.
        scanners.add(new BatteryOptimizationScanner(batteryOptimizationUtils, androidVersionUtils, fileInputFactory));
    }

    /**
     * Collects all the profiles and returns map of enums and its values
     * @return Map of configuration enum and its value
     */
    public Map<String, String> collectConfigs() {
        Map<String, String> props = new LinkedHashMap<>();

        // Combines the results of all the scanners
        for(PropertyScanner scanner: scanners) {
            // putAll replaces an existing value but keeps the key at its first position. For
            // example, if getprop and a later scanner both report key k, k stays where getprop put
            // it and holds the later value.
            props.putAll(scanner.getProperties());
        }

        // A new map on each call, and empty only if every scanner returns nothing.
        return props;
    }
}
