/*
 * Matches device manifests against known hash ids and feeds the results to an
 * AnomalousFirmwareReporter. The manager owns a single-thread executor, the reporter and the
 * manifest sender. Each task hashes profile fields with SHA-256 and looks those hashes up in
 * static HashRegistry maps. It groups the matching hashes and rebuilt items into one
 * ManifestBucket per id, then passes the whole map to the reporter. Profiles with no registry id
 * are dropped. Because the executor has only one thread, tasks and the final clear run one at a
 * time, in the order they were submitted.
 */
package com.peltara.rootdetectioncore.internal.manifestdetection.ondevice;

import android.content.Context;

import okio.ByteString;

import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.bluffdale.messages.security.ConfigurationProperty;
import com.peltara.bluffdale.messages.security.File;
import com.peltara.bluffdale.messages.security.Library;
import com.peltara.commonplatform.Components;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.manifestsender.ManifestSender;
import com.peltara.manifestsender.ManifestSenderComponent;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationProfile;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfile;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryProfile;
import com.peltara.rootdetectioncore.internal.HashRegistry;
import org.slf4j.LoggerFactory;

import app.interop.HashCombiner;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.strings.NativeCore;


public final class ManifestDetectionManager {

  public final AnomalousFirmwareReporter reporter;
  public final ExecutorService executor;
  public final ManifestSender sender;

  public boolean initialized = false;

  public ManifestDetectionManager(Context context) {
    // One worker thread means manifest tasks never run concurrently, and each finishes before the
    // next starts.
    this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("a"));
    this.reporter = new AnomalousFirmwareReporter(context);
    this.sender = Components.from(ManifestSenderComponent.class).manifestSender();
    LoggerFactory.getLogger(ManifestDetectionManager.class);
  }

  public final void shutdown() {
    // clear all reported detections on the worker thread, then stop sending
    executor.submit(reporter::clearAll);
    // clearAll is queued before shutdown, so it runs after any tasks already queued. After
    // shutdown, further submits from the listener are rejected by the executor.
    executor.shutdown();
    sender.stop();
  }

  public static final class ConfigurationManifestTask implements Runnable {

    public final HashRegistry hashIds;
    public final Collection<ConfigurationProfile> configProfiles;
    public final AnomalousFirmwareReporter reporter;
    /**
     * Filled during run and handed to the reporter; it is a HashMap, never null, so the reporter's
     * null path is used only by clearAll.
     */
    public final HashMap<Long, ManifestBucket<ConfigurationProperty>> idToBucket = new HashMap<>();

    public ConfigurationManifestTask(
        AnomalousFirmwareReporter reporter, Collection<ConfigurationProfile> configProfiles) {
      this.reporter = reporter;
      this.configProfiles = configProfiles;
      hashIds = new HashRegistry();
    }

    @Override
    public final void run() {
      for (ConfigurationProfile profile : configProfiles) {
        final String name = HashUtils.SHA256OfString(profile.getName());
        final String value = HashUtils.SHA256OfString(profile.getValue());
        final String hash;
        // Combine the name & value hash into a single hash
        hash = HashCombiner.combine(name, NativeCore.decode(297071467), value);

        HashMap ids = HashRegistry.configurationIds;
        // A null id means the combined hash is absent from the registry.
        Long id = ids.containsKey(hash) ? (Long) ids.get(hash) : null;

        ConfigurationProperty item = ConfigurationProfile.rebuildConfigurationProperty(profile);

        // Unmatched profiles contribute nothing; if none match, an empty map is reported.
        if (id == null) {
          continue;
        }

        ManifestBucket<ConfigurationProperty> bucket = idToBucket.get(id);
        // Buckets are created lazily per id, and their sets drop duplicate hashes and items.
        if (bucket == null) {
          bucket = new ManifestBucket<>();
          idToBucket.put(id, bucket);
        }
        bucket.hashes.add(hash);
        bucket.items.add(item);
      }
      reporter.reportConfigurations(idToBucket);
    }
  }

  public static final class LibrariesManifestTask implements Runnable {

    public final HashRegistry hashIds;
    public final Collection<LoadedLibraryProfile> libraryProfiles;
    public final AnomalousFirmwareReporter reporter;
    public final HashMap<Long, ManifestBucket<Library>> idToBucket = new HashMap<>();

    public LibrariesManifestTask(
        AnomalousFirmwareReporter reporter, Collection<LoadedLibraryProfile> libraryProfiles) {
      this.reporter = reporter;
      this.libraryProfiles = libraryProfiles;
      hashIds = new HashRegistry();
    }

    @Override
    public final void run() {
      for (LoadedLibraryProfile profile : libraryProfiles) {
        // Libraries are keyed on the SHA-256 of the path alone.
        String hash = HashUtils.SHA256OfString(profile.getPath());

        HashMap ids = HashRegistry.libraryPathIds;
        Long id = ids.containsKey(hash) ? (Long) ids.get(hash) : null;

        Library item = LoadedLibraryProfile.rebuiltLibrary(profile);

        if (id == null) {
          continue;
        }

        ManifestBucket<Library> bucket = idToBucket.get(id);

        if (bucket == null) {
          bucket = new ManifestBucket<>();
          idToBucket.put(id, bucket);
        }
        bucket.hashes.add(hash);
        bucket.items.add(item);
      }
      reporter.reportLibraries(idToBucket);
    }
  }

  public static final class FilesManifestTask implements Runnable {

    public final HashRegistry hashIds;
    public final Collection<FileProfile> fileProfiles;
    public final AnomalousFirmwareReporter reporter;
    public final HashMap<Long, ManifestBucket<File>> idToBucket = new HashMap<>();

    public FilesManifestTask(
        AnomalousFirmwareReporter reporter, Collection<FileProfile> fileProfiles) {
      this.reporter = reporter;
      this.fileProfiles = fileProfiles;
      hashIds = new HashRegistry();
    }

    public final void addEntry(Long id, String hash, File item) {
      // A null id means there was no registry match, so nothing is recorded.
      if (id == null) {
        return;
      }
      // is anything already associated with this id?
      ManifestBucket<File> bucket = idToBucket.get(id);
      if (bucket == null) {
        bucket = new ManifestBucket<>();
        idToBucket.put(id, bucket);
      }
      bucket.hashes.add(hash);
      bucket.items.add(item);
    }

    @Override
    public final void run() {
      for (FileProfile profile : fileProfiles) {
        String path = HashUtils.SHA256OfString(profile.getPath());
        byte[] sha256 = profile.getSha256();
        // The content hash is SHA-256 of the hex form of the profile's digest; when the digest is
        // null, a fixed decoded string is hashed instead.
        final String contentHash = HashUtils.SHA256OfString(sha256 != null
            ? ByteString.of(sha256).hex()
            : NativeCore.decode(1572285746));
        String hash = HashCombiner.combine(path, NativeCore.decode(1419387169), contentHash);
        File item = FileProfile.rebuildFile(profile);

        HashMap ids;
        Long id;
        // obtain handles for the various hash ids
        ids = HashRegistry.primaryFilePathIds;
        id = ids.containsKey(path) ? (Long) ids.get(path) : null;
        addEntry(id, path, item);

        ids = HashRegistry.secondaryFilePathIds;
        id = ids.containsKey(path) ? (Long) ids.get(path) : null;
        addEntry(id, path, item);

        ids = HashRegistry.fileContentIds;
        id = ids.containsKey(hash) ? (Long) ids.get(hash) : null;
        addEntry(id, hash, item);
      }
      reporter.reportFiles(idToBucket);
    }
  }

  /**
   * Deduplication of items depends on how T implements equals and hashCode.
   */
  public static final class ManifestBucket<T> {
    public final HashSet<String> hashes = new HashSet<>();
    public final HashSet<T> items = new HashSet<>();
  }
}
