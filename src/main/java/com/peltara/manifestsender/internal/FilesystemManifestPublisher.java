package com.peltara.manifestsender.internal;

import com.peltara.commonplatform.Components;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.newsroom.reporting.PaperDeliveryListener;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfile;
import com.peltara.newsroom.telemetry.reporter.filesystem.FilesystemManifestParceler;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

import app.strings.NativeCore;

/**
 * Takes file profiles delivered by Newsroom, sends them through Metron and notifies the manifest
 * listeners.
 */
public final class FilesystemManifestPublisher implements PaperDeliveryListener<FileProfile> {

    public final FilesystemManifestParceler parceler;
    public final MetronEventSender metronSender;
    public final ManifestListenerHub listenerHub;

    public FilesystemManifestPublisher() {
        parceler = new FilesystemManifestParceler();
        listenerHub = new ManifestListenerHub();
        metronSender = Components.from(MetronSenderComponent.class).metronEventSender();
    }

    @Override
    public final String[] getRegisteredSchemes() {
        return new String[] { NativeCore.decode(616585962) };
    }

    @Override
    public final void onPublish(Map<URI, FileProfile> uriFileProfileMap) {
        // An empty delivery sends nothing and notifies no one.
        if (uriFileProfileMap.isEmpty()) {
            return;
        }
        Collection<FileProfile> manifest = uriFileProfileMap.values();
        // The sent notice goes out only when the send succeeds. The publish notice is posted
        // either way, after it.
        if (metronSender.send(parceler.pack(manifest))) {
            listenerHub.createNotifier().filesystemManifestSent();
        }
        listenerHub.createNotifier().filesystemManifestPublish(manifest);
    }
}
