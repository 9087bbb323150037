/*
 * Turns matched manifest items into root-detection events for three categories: files, libraries
 * and configuration properties. Each report method takes a map from registry id to a
 * ManifestBucket and passes the map's ids (or an empty set) to clearDetections. It then stops on
 * null, publishes an empty status on an empty map, or raises one firmware detection and one status
 * per id. All report methods synchronize on this instance, so clearAll and a report running on
 * another thread cannot interleave. The dependencies and the helper methods come from
 * RootDetectionEventHandler.
 */
package com.peltara.rootdetectioncore.internal.manifestdetection.ondevice;

import android.content.Context;

import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal;
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent;
import com.peltara.bluffdale.messages.security.ConfigurationProperty;
import com.peltara.bluffdale.messages.security.File;
import com.peltara.bluffdale.messages.security.Library;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.model.PolicyDeviceConfig;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.rootdetectioncore.internal.RootDetectionLog;
import com.peltara.rootdetectioncore.internal.ListenerRegistry;
import com.peltara.rootdetectioncore.internal.RootDetectionEventHandler;
import com.peltara.rootdetectioncore.internal.db.RootDetectionRepository;
import com.peltara.rootdetectioncore.internal.manifestdetection.ondevice.ManifestDetectionManager.ManifestBucket;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.ThreatDataStoreFactory;
import com.peltara.threatcore.ThreatLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.strings.NativeCore;

public final class AnomalousFirmwareReporter extends RootDetectionEventHandler {
  /**
   * The logger is keyed to RootDetectionLog rather than this class, so its messages appear under
   * that shared logger name.
   */
  public static final Logger log = LoggerFactory.getLogger(RootDetectionLog.class);

  public AnomalousFirmwareReporter(Context context) {
    // Builds the handler from the shared repository instance, a fresh listener registry,
    // components looked up through Components.from, and new threat-loading helpers.
    super(RootDetectionRepository.getInstance(context),
        new ListenerRegistry(),
        Components.from(MetronSenderComponent.class).metronEventSender(),
        Components.from(PolicyManagerComponent.class).policyManager(),
        Components.from(PolicyManagerComponent.class).policyManagerProvider(),
        new ThreatLoader(context),
        new ThreatDataStoreFactory(context).getThreatDataStore(),
        new UuidUtils(),
        new PolicyDeviceConfig());
  }

  public final synchronized void clearAll() {
    // Null is passed for every category, so each method clears with an empty id set and returns
    // before publishing anything; categories are handled in the order configurations, files,
    // libraries.
    reportConfigurations((HashMap<Long, ManifestBucket<ConfigurationProperty>>) null);
    reportFiles((HashMap<Long, ManifestBucket<File>>) null);
    reportLibraries((HashMap<Long, ManifestBucket<Library>>) null);
  }

  public final synchronized void reportFiles(HashMap<Long, ManifestBucket<File>> reportedFiles) {
    // Logs the entry count, or a fixed decoded placeholder when the map is null.
    log.info(NativeCore.decode(782822810), reportedFiles == null
        ? (Object) NativeCore.decode(1660915572)
        : (Object) Integer.valueOf(reportedFiles.size()));

    // The key set is a live view of the caller's map, so that map must not change while this
    // method runs.
    Set<Long> toClear = reportedFiles == null ? Collections.emptySet() : reportedFiles.keySet();
    // Clearing runs before any new detection is raised, so the detections handled below come after
    // the clear.
    clearDetections(RootDetectionStatus.Category.NEWSROOM_FILE, toClear);

    // bypass reporting if null is passed
    if (reportedFiles == null) {
      return;
    }

    if (reportedFiles.isEmpty()) {
      // An empty map still publishes a status, with a null id and no hashes, so listeners learn
      // that nothing matched; only null skips publishing.
      publishStatus(null, RootDetectionStatus.Category.NEWSROOM_FILE, Collections.emptyList());
      return;
    }

    for (Map.Entry<Long, ManifestBucket<File>> entry : reportedFiles.entrySet()) {
      // The bucket's HashSet is copied into a list for the event context. For example, id 7
      // holding 2 files and 3 hashes yields one detection carrying 2 files, then a status listing
      // 3 hashes.
      ArrayList<File> files = new ArrayList<>(entry.getValue().items);

      AnomalousFirmwareEvent.Context context =
          new AnomalousFirmwareEvent.Context.Builder()
              .files(files)
              .build();
      // Each id becomes its own detection, tagged as a FILESYSTEM signal with JAILBREAK
      // classification.
      handleFirmwareDetection(entry.getKey(),
          RootDetectionStatus.Category.NEWSROOM_FILE,
          AnomalousFirmwareSignal.FILESYSTEM,
          context,
          AnomalousFirmwareClassification.JAILBREAK);
      // The status carries the bucket's matched hashes and is published after that id's detection
      // has been handled.
      publishStatus(entry.getKey(),
          RootDetectionStatus.Category.NEWSROOM_FILE,
          new ArrayList<>(entry.getValue().hashes));
    }
  }

  public final synchronized void reportLibraries(HashMap<Long, ManifestBucket<Library>> reportedLibraries) {
    log.info(NativeCore.decode(99871500), reportedLibraries == null
        ? (Object) NativeCore.decode(1036178691)
        : (Object) Integer.valueOf(reportedLibraries.size()));

    Set<Long> toClear =
        reportedLibraries == null ? Collections.emptySet() : reportedLibraries.keySet();
    // Same flow as reportFiles, applied to the library category.
    clearDetections(RootDetectionStatus.Category.NEWSROOM_LIBRARY, toClear);

    // bypass reporting if null is passed
    if (reportedLibraries == null) {
      return;
    }

    if (reportedLibraries.isEmpty()) {
      publishStatus(null, RootDetectionStatus.Category.NEWSROOM_LIBRARY, Collections.emptyList());
      return;
    }

    for (Map.Entry<Long, ManifestBucket<Library>> entry : reportedLibraries.entrySet()) {
      ArrayList<Library> libraries = new ArrayList<>(entry.getValue().items);

      AnomalousFirmwareEvent.Context context =
          new AnomalousFirmwareEvent.Context.Builder()
              .libraries(libraries)
              .build();
      // Loaded-library matches use the FRAMEWORKS signal.
      handleFirmwareDetection(entry.getKey(),
          RootDetectionStatus.Category.NEWSROOM_LIBRARY,
          AnomalousFirmwareSignal.FRAMEWORKS,
          context,
          AnomalousFirmwareClassification.JAILBREAK);
      publishStatus(entry.getKey(),
          RootDetectionStatus.Category.NEWSROOM_LIBRARY,
          new ArrayList<>(entry.getValue().hashes));
    }
  }

  public final synchronized void reportConfigurations(HashMap<Long, ManifestBucket<ConfigurationProperty>> reportedConfigs) {
    log.info(NativeCore.decode(1449420569), reportedConfigs == null
        ? (Object) NativeCore.decode(498397206)
        : (Object) Integer.valueOf(reportedConfigs.size()));

    Set<Long> toClear =
        reportedConfigs == null ? Collections.emptySet() : reportedConfigs.keySet();
    // Same flow as reportFiles, applied to the configuration category.
    clearDetections(RootDetectionStatus.Category.NEWSROOM_CONFIGURATION, toClear);

    // bypass reporting if a null set is passed
    if (reportedConfigs == null) {
      return;
    }

    if (reportedConfigs.isEmpty()) {
      publishStatus(null, RootDetectionStatus.Category.NEWSROOM_CONFIGURATION, Collections.emptyList());
      return;
    }

    for (Map.Entry<Long, ManifestBucket<ConfigurationProperty>> entry : reportedConfigs.entrySet()) {
      ArrayList<ConfigurationProperty> props = new ArrayList<>(entry.getValue().items);

      AnomalousFirmwareEvent.Context
          context =
          new AnomalousFirmwareEvent.Context.Builder().properties(props).build();
      // Configuration matches use the CONFIGURATION signal and carry the rebuilt properties in the
      // event context.
      handleFirmwareDetection(entry.getKey(),
          RootDetectionStatus.Category.NEWSROOM_CONFIGURATION,
          AnomalousFirmwareSignal.CONFIGURATION,
          context,
          AnomalousFirmwareClassification.JAILBREAK);
      publishStatus(entry.getKey(),
          RootDetectionStatus.Category.NEWSROOM_CONFIGURATION,
          new ArrayList<>(entry.getValue().hashes));
    }
  }
}
