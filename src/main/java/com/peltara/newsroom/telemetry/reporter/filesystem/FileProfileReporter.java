/*
 * Ties file profiles into the common reporter: the parceler packs collections of profiles, change
 * notices come from the firmware change listener singleton, and delivery goes to the
 * FileProfilePublisher singleton.
 */
package com.peltara.newsroom.telemetry.reporter.filesystem;

import com.peltara.newsroom.telemetry.reporter.TelemetryPacker;
import com.peltara.newsroom.telemetry.reporter.common.CommonTelemetryReporter;
import com.peltara.newsroom.telemetry.reporter.common.DeliveryListenerBase;
import com.peltara.newsroom.telemetry.reporter.common.NewsroomChangeListener;

import java.util.Collection;

import app.strings.H_2;

public final class FileProfileReporter<P> extends CommonTelemetryReporter<FileProfile, P> {
  public FileProfileReporter(FilesystemManifestParceler parceler) {
    super((TelemetryPacker<Collection<FileProfile>, P>) parceler);
  }

  @Override
  public final String getSchemeName() {
    return H_2.d(857827446);
  }

  @Override
  public final NewsroomChangeListener createChangeListener() {
    // Returns a shared instance rather than a new one on each call, so every reporter of this type
    // uses the same listener.
    return NewsroomFirmwareChangeListener.INSTANCE;
  }

  @Override
  public final DeliveryListenerBase<FileProfile> createDeliveryListener() {
    return FileProfilePublisher.INSTANCE;
  }
}
