package com.peltara.manifestsender;

import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationProfile;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfile;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryProfile;
import java.util.Collection;

/**
 * Told how a manifest send ended.
 */
public interface ManifestSenderListener {

    void configManifestPublish(Collection<ConfigurationProfile> manifest);

    void configManifestSent();

    void filesystemManifestPublish(Collection<FileProfile> manifest);

    void filesystemManifestSent();

    void librariesManifestPublish(Collection<LoadedLibraryProfile> manifest);

    void librariesManifestSent();
}
