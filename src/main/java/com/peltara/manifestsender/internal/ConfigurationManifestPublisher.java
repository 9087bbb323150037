package com.peltara.manifestsender.internal;

import com.peltara.commonplatform.Components;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.newsroom.reporting.PaperDeliveryListener;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationManifestParceler;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationProfile;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

import app.strings.NativeCore;

/**
 * Takes configuration profiles delivered by Newsroom, sends them through Metron and notifies the
 * manifest listeners.
 */
public final class ConfigurationManifestPublisher
        implements PaperDeliveryListener<ConfigurationProfile> {

    public final ConfigurationManifestParceler parceler;
    public final MetronEventSender metronSender;
    public final ManifestListenerHub listenerHub;

    public ConfigurationManifestPublisher() {
        parceler = new ConfigurationManifestParceler();
        listenerHub = new ManifestListenerHub();
        metronSender = Components.from(MetronSenderComponent.class).metronEventSender();
    }

    @Override
    public final String[] getRegisteredSchemes() {
        return new String[] {NativeCore.decode(934016145) };
    }

    @Override
    public final void onPublish(Map<URI, ConfigurationProfile> uriConfigurationProfileMap) {
        // An empty delivery sends nothing and notifies no one.
        if (uriConfigurationProfileMap.isEmpty()) {
            return;
        }
        Collection<ConfigurationProfile> manifest = uriConfigurationProfileMap.values();
        // The sent notice goes out only when the send succeeds. The publish notice is posted
        // either way, after it.
        if (metronSender.send(parceler.pack(manifest))) {
            listenerHub.createNotifier().configManifestSent();
        }
        listenerHub.createNotifier().configManifestPublish(manifest);
    }
}
