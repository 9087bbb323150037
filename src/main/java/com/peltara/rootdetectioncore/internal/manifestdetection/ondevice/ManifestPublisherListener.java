/*
 * Bridges manifest-sender callbacks to a ManifestDetectionManager. Each publish callback wraps the
 * received profiles in the matching task and queues it on the manager's single-thread executor, so
 * matching runs off the caller's thread and in arrival order. The sent callbacks do nothing.
 */
package com.peltara.rootdetectioncore.internal.manifestdetection.ondevice;

import com.peltara.manifestsender.ManifestSenderListener;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationProfile;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfile;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryProfile;

import java.util.Collection;

public final class ManifestPublisherListener implements ManifestSenderListener {
  public final ManifestDetectionManager manager;

  public ManifestPublisherListener(ManifestDetectionManager manager) {
    this.manager = manager;
  }

  @Override
  public final void filesystemManifestPublish(Collection<FileProfile> manifests) {
    // Reads the manager's public executor and reporter fields directly; the collection is passed
    // on as is, not copied.
    this.manager.executor.submit(
        new ManifestDetectionManager.FilesManifestTask(this.manager.reporter, manifests));
  }

  @Override
  public final void filesystemManifestSent() {}

  @Override
  public final void librariesManifestPublish(Collection<LoadedLibraryProfile> manifests) {
    this.manager.executor.submit(
        new ManifestDetectionManager.LibrariesManifestTask(this.manager.reporter, manifests));
  }

  @Override
  public final void librariesManifestSent() {}

  @Override
  public final void configManifestPublish(Collection<ConfigurationProfile> manifests) {
    this.manager.executor.submit(
        new ManifestDetectionManager.ConfigurationManifestTask(this.manager.reporter, manifests));
  }

  @Override
  public final void configManifestSent() {}
}
