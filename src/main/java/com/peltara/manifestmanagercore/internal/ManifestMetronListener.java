package com.peltara.manifestmanagercore.internal;

import com.peltara.manifestsender.ManifestSenderListener;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationManifestParceler;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationProfile;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfile;
import com.peltara.newsroom.telemetry.reporter.filesystem.FilesystemManifestParceler;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryManifestParceler;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryProfile;

import java.util.Collection;

/**
 * Publishes each manifest that the manifest sender collects to Metron, packed by its parceler.
 */
public final class ManifestMetronListener implements ManifestSenderListener {
    public final ConfigurationManifestParceler configurationParceler;
    public final FilesystemManifestParceler filesystemParceler;
    public final LoadedLibraryManifestParceler librariesParceler;
    public final MetronEventSender metronEventSender;

    public ManifestMetronListener(ConfigurationManifestParceler configurationParceler,
                                  FilesystemManifestParceler filesystemParceler,
                                  LoadedLibraryManifestParceler librariesParceler,
                                  MetronEventSender metronEventSender) {
        this.configurationParceler = configurationParceler;
        this.filesystemParceler = filesystemParceler;
        this.librariesParceler = librariesParceler;
        this.metronEventSender = metronEventSender;
    }

    @Override
    public void configManifestPublish(Collection<ConfigurationProfile> manifest) {
        metronEventSender.dispatch(configurationParceler.pack(manifest), false);
    }

    @Override
    public void configManifestSent() {
    }

    @Override
    public void filesystemManifestPublish(Collection<FileProfile> manifest) {
        metronEventSender.dispatch(filesystemParceler.pack(manifest), false);
    }

    @Override
    public void filesystemManifestSent() {
    }

    @Override
    public void librariesManifestPublish(Collection<LoadedLibraryProfile> manifest) {
        metronEventSender.dispatch(librariesParceler.pack(manifest), false);
    }

    @Override
    public void librariesManifestSent() {
    }
}
