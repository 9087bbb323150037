/*
 * Hashes configuration manifests after running them through the dedup refiner, so properties
 * matched by an exclusion pattern do not affect the hash. The type checks tie this custom hashing
 * to ConfigurationManifest exactly. The hash computation itself comes from the base class.
 */
package com.peltara.newsroom.telemetry.reporter.configuration;

import com.peltara.bluffdale.messages.types.ConfigurationManifest;
import com.peltara.metronclient.telemetryhasher.BaseTelemetryHasher;
import com.squareup.wire.Message;

/**
 * This class is responsible for generating hashcodes of the refined configuration manifest.
 */
public class ConfigurationManifestHasher extends BaseTelemetryHasher<ConfigurationManifest> {

    public final ConfigurationManifestDedupRefiner refiner;

    public ConfigurationManifestHasher(ConfigurationManifestDedupRefiner refiner) {
        this.refiner = refiner;
    }

    @Override
    public Class<? extends Message> getGenericParamType() {
        return ConfigurationManifest.class;
    }

    @Override
    public boolean isCustomImplFor(Class<? extends Message> classType) {
        // This uses equals rather than isAssignableFrom, so subclasses of ConfigurationManifest do
        // not match.
        return ConfigurationManifest.class.equals(classType);
    }

    @Override
    public int computeCustomHashCode(ConfigurationManifest newManifest) {
        ConfigurationManifest refinedManifest = this.refiner.getRefinedManifest(newManifest);
        return this.computeHashCode(refinedManifest);
    }
}
