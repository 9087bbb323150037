/*
 * Specialises the common reporter for configuration profiles, supplying shared singleton delivery
 * and change listeners and a fixed scheme name. Because both factory methods return singletons,
 * every instance registers its callback with the same delivery listener and triggers the same
 * change listener.
 */
package com.peltara.newsroom.telemetry.reporter.configuration;

import com.peltara.newsroom.telemetry.reporter.TelemetryPacker;
import com.peltara.newsroom.telemetry.reporter.common.CommonTelemetryReporter;
import com.peltara.newsroom.telemetry.reporter.common.DeliveryListenerBase;
import com.peltara.newsroom.telemetry.reporter.common.NewsroomChangeListener;

import java.util.Collection;

import app.strings.NativeCore;

/**
 * The reporter for configuration profiles, packed into a payload of type {@code P}
 */
public final class ConfigurationTelemetryReporter<P> extends CommonTelemetryReporter<ConfigurationProfile, P> {

    public ConfigurationTelemetryReporter(ConfigurationManifestParceler packer) {
        // The cast is unchecked, so the payload type P is not verified here.
        super((TelemetryPacker<Collection<ConfigurationProfile>, P>) packer);
    }

    @Override
    public final DeliveryListenerBase<ConfigurationProfile> createDeliveryListener() {
        return ConfigurationDeliveryListener.INSTANCE;
    }

    @Override
    public final NewsroomChangeListener createChangeListener() {
        return NewsroomConfigurationChangeListener.INSTANCE;
    }

    @Override
    public final String getSchemeName() {
        return NativeCore.decode(1459102178);
    }
}
