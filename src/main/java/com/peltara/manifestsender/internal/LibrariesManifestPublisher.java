package com.peltara.manifestsender.internal;

import com.peltara.commonplatform.Components;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.newsroom.reporting.PaperDeliveryListener;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryManifestParceler;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryProfile;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

import app.strings.NativeCore;

/**
 * Takes loaded-library profiles delivered by Newsroom, sends them through Metron and notifies the
 * manifest listeners.
 */
public final class LibrariesManifestPublisher
        implements PaperDeliveryListener<LoadedLibraryProfile> {

    public final LoadedLibraryManifestParceler parceler;
    public final MetronEventSender metronSender;
    public final ManifestListenerHub listenerHub;

    public LibrariesManifestPublisher() {
        parceler = new LoadedLibraryManifestParceler();
        listenerHub = new ManifestListenerHub();
        metronSender = Components.from(MetronSenderComponent.class).metronEventSender();
    }

    @Override
    public final String[] getRegisteredSchemes() {
        return new String[] {NativeCore.decode(193137537) };
    }

    @Override
    public final void onPublish(Map<URI, LoadedLibraryProfile> loadedLibraryProfileMap) {
        // An empty delivery sends nothing and notifies no one.
        if (loadedLibraryProfileMap.isEmpty()) {
            return;
        }
        Collection<LoadedLibraryProfile> manifest = loadedLibraryProfileMap.values();
        // The sent notice goes out only when the send succeeds. The publish notice is posted
        // either way, after it.
        if (metronSender.send(parceler.pack(manifest))) {
            listenerHub.createNotifier().librariesManifestSent();
        }
        listenerHub.createNotifier().librariesManifestPublish(manifest);
    }
}
