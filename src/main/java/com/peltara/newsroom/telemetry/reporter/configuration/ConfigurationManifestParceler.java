package com.peltara.newsroom.telemetry.reporter.configuration;

import com.peltara.bluffdale.messages.types.ConfigurationManifest;
import com.peltara.newsroom.telemetry.reporter.TelemetryPacker;
import com.peltara.bluffdale.messages.security.ConfigurationProperty;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Packs the delivered profiles into one ConfigurationManifest message for Metron. */
public final class ConfigurationManifestParceler implements TelemetryPacker<Collection<ConfigurationProfile>, ConfigurationManifest> {

    @Override
    public ConfigurationManifest pack(Collection<ConfigurationProfile> profiles) {
        List<ConfigurationProperty> properties = new ArrayList<>(profiles.size());
        for (ConfigurationProfile profile : profiles) {
            properties.add(profile.property);
        }
        return new ConfigurationManifest.Builder().properties(properties).build();
    }
}
