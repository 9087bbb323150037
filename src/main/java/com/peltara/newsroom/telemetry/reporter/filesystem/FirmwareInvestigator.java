package com.peltara.newsroom.telemetry.reporter.filesystem;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.FileUtils;
import com.peltara.androidcommons.util.LogUtils;
import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.commonplatform.Components;
import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.fsm.crawl.Crawler;
import com.peltara.fsm.crawl.IFileSystemVisitor;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.investigation.IInvestigator;
import com.peltara.newsroom.telemetry.NewsroomFilepathSettings;
import com.peltara.newsroom.util.PlaceholderHolder;
import com.peltara.newsroom.util.RejectionLoggingSubmitter;
import com.peltara.os.ErrnoException;
import com.peltara.os.Os;
import com.peltara.os.struct.Stat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.strings.H_2;

/**
 * Investigate firmware, creating FileProfiles for all files in query paths, and then reporting
 * the presence or lack thereof for each file
 */
public final class FirmwareInvestigator implements IInvestigator<FileProfile> {
  public static final Logger LOG = LoggerFactory.getLogger(FirmwareInvestigator.class);
  public static final String CRAWL_THREAD_NAME = FirmwareInvestigator.class.getName();
  public static final String SCHEDULED_THREAD_NAME =
          "Scheduled" + FirmwareInvestigator.class.getName();

  /**
   * Set on construction and cleared only by close. Once it is false, neither investigate method
   * crawls.
   */
  public boolean running;

  public final NewsroomFilepathSettings settings;
  public final RejectionLoggingSubmitter submitter;
  public final LogUtils logUtils;
  public final PlaceholderHolder uriSanitizer;

  public FirmwareInvestigator() {
    NewsroomFilepathSettings firmwareSettings = new NewsroomFilepathSettings();
    // A single-thread executor runs crawl tasks one at a time, in submission order.
    ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(CRAWL_THREAD_NAME));
    ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(SCHEDULED_THREAD_NAME));
    AndroidCommonsComponent acComponent = Components.from(AndroidCommonsComponent.class);
    LogUtils logUtils = acComponent.logUtils();
    PlaceholderHolder uriSanitizer = new PlaceholderHolder();
    this.running = true;
    this.settings = firmwareSettings;
    this.submitter = new RejectionLoggingSubmitter(LOG, executor, scheduledExecutor);
    this.logUtils = logUtils;
    this.uriSanitizer = uriSanitizer;
  }

  @Override
  public final void investigate(HashMap profiles,
                                NewsroomService.ProfileSink serviceContext){
    // After close, each configured path is logged and nothing is crawled.
    if (!running) {
      List<String> files = settings.getFirmwarePaths();
      for (String filePath : files) {
        LOG.warn(H_2.d(1675514445), logUtils.getSanitizedUriOrPath(filePath));
      }
      return;
    }
    // The crawl runs on the executor, so this returns before any profile is stored.
    submitter.submit(new CrawlTask(settings.getFirmwarePaths(), profiles, serviceContext, logUtils, uriSanitizer, new CrawlToken()));
  }

  @Override
  @SuppressWarnings("RedundantThrows")
  public final void investigateAll(HashMap profiles,
                                   NewsroomService.ProfileSink serviceContext){
    if (!running) {
      return;
    }
    // Even while running, this only logs a warning and crawls nothing.
    LOG.warn(H_2.d(1814399307));
  }

  @Override
  public final void close(){
    // The flag is cleared before the submitter is closed, so later investigate calls return early
    // instead of submitting.
    running = false;
    FileUtils.closeQuietly(submitter);
  }

  public static final class CrawlToken {}

  /**
   * Consumes the profiles map: the visitor removes every URI it sees, and whatever is left at the
   * end is reported as missing.
   */
  public static final class CrawlTask implements Runnable {
    public final List<String> firmwarePaths;
    public final HashMap<URI, FileProfile> profiles;
    public final NewsroomService.ProfileSink serviceContext;
    public final LogUtils logUtils;
    public final PlaceholderHolder sanitizer;
    public final CrawlToken token;

    public CrawlTask(List<String> firmwarePaths, HashMap<URI, FileProfile> profiles,
              NewsroomService.ProfileSink serviceContext, LogUtils logUtils, PlaceholderHolder sanitizer,
              CrawlToken token) {
      this.firmwarePaths = firmwarePaths;
      this.profiles = profiles;
      this.serviceContext = serviceContext;
      this.logUtils = logUtils;
      this.sanitizer = sanitizer;
      this.token = token;
    }

    @Override
    public final void run() {
      FileProfileVisitor visitor = new FileProfileVisitor(profiles, serviceContext, logUtils, this.sanitizer, token);
      Crawler crawler = new FirmwareCrawler(visitor);
      // Each root is crawled separately. A failure on one root is logged and the other roots are
      // still crawled.
      for (String path : firmwarePaths)
      {
        File file = new File(path);
        try {
          // traverse the file tree, starting from the requested path
          crawler.crawlBreadth(file);
        }
        catch (IOException ioe) {
          LOG.error(H_2.d(59651464), ioe);
        }
        catch (Throwable t) {
          LOG.error(H_2.d(1809500446), t);
        }
      }

      LOG.info(H_2.d(1310790832), visitor.fileCount);
      LOG.info(H_2.d(670159995), profiles.size());

      // everything that is left in the profile map was not seen during the crawl
      Set<URI> missingKeys = profiles.keySet();
      // keySet is a live view of the map, not a copy, so the map must not change during this loop.
      for (URI id : missingKeys) {
        serviceContext.newsroomService.submitter.submit(serviceContext.newsroomService.new RemoveTask(id));
      }
      // Runs only after a removal task has been submitted for every leftover key.
      serviceContext.refreshScheme(H_2.d(1740179107));
    }
  }

  /**
   * An {@link IFileSystemVisitor} that produces {@link FileProfile}s for the traversed files and
   * directories, reporting them to the provided {@link NewsroomService.ProfileSink}.
   *
   */
  public static final class FileProfileVisitor implements IFileSystemVisitor {
    public final HashMap<URI, FileProfile> profileMap;
    public final NewsroomService.ProfileSink reporter;
    public final LogUtils logUtils;
    public final PlaceholderHolder sanitizer;
    public int fileCount;

    public FileProfileVisitor(HashMap<URI, FileProfile> profileMap, NewsroomService.ProfileSink reporter, LogUtils logUtils, PlaceholderHolder sanitizer, CrawlToken token) {
      this.profileMap = profileMap;
      this.reporter = reporter;
      this.logUtils = logUtils;
      this.sanitizer = sanitizer;
    }

    /**
     * Build a {@link FileProfile} from the provided file statistics
     *
     * @param fileStats the file metadata from which to build the {@link FileProfile}
     * @return A {@link FileProfile} encoding metadata about the provided file
     * @throws IOException if an error occurs while constructing the {@link FileProfile} for a
     * regular file
     */
    public final FileProfile buildProfile(String path, Stat fileStats) throws IOException {
      if(fileStats == null) {
        return FileProfile.newBuilder()
                .path(path)
                .build();
      }
      FileProfile.Builder builder = FileProfile.newBuilder()
              .path(path)
              .size(fileStats.getSize())
              .mode(fileStats.getMode())
              .uid(fileStats.getUid())
              .gid(fileStats.getGid())
              .atime(fileStats.getAtime())
              .mtime(fileStats.getMtime())
              .ctime(fileStats.getCtime());

      // S_ISREG(): only regular files get a digest
      if ((fileStats.getMode() & 0170000) == 0100000) {
        // Example: mode 0100644 masks to 0100000 and is hashed, while a directory with 040755
        // masks to 040000 and is not.
        File file = new File(path);
        try {
          builder.sha256(HashUtils.SHA256(file));
        }
        catch (IOException ioe) {
          // The profile is still reported with its metadata, just without a digest.
          LOG.warn(H_2.d(210306357), logUtils.getSanitizedUriOrPath(path));
        }
        catch (NoSuchAlgorithmException e) {
          throw new IOException(H_2.d(947517186), e);
        }
      }

      return builder.build();
    }

    @Override
    public final void directory(File file, Set<FilePathMonitorRule> notifyPaths) {
      // Directories take the same path as files and are profiled under their own path.
      file(file, notifyPaths);
    }

    @Override
    public final void file(File file, Set<FilePathMonitorRule> notifyPaths) {
      // Counts every visit, including ones skipped below as missing or unreadable.
      fileCount++;
      String path = file.getAbsolutePath();
      URI uri;
      try {
        // The key comes only from the absolute path, so the same path always yields the same URI
        // for the profileMap lookup.
        uri = new URI(H_2.d(532313389), H_2.d(1842958626), path, null, null);

        // File.exists follows symlinks, so a link whose target is gone is skipped here.
        if (!file.exists()) {
          // the file doesn't exist, so do not proceed
          return;
        }
      }
      catch (URISyntaxException e) {
        LOG.error(H_2.d(2139937152), e);
        return;
      }

      // get the existing profile for this path
      FileProfile existingProfile = profileMap.remove(uri);

      Stat statInfo;
      try {
        // lstat does not follow a symlink at the end of the path
        statInfo = Os.lstat(path);
      }
      catch (ErrnoException e) {
        // EACCES: report the file without metadata
        if (e.getErrno() == 13) {
          statInfo = null;
        }
        else {
          LOG.warn(H_2.d(999406093), e.getMessage(), logUtils.getSanitizedUriOrPath(path));
          return;
        }
      }

      // determine whether an update is necessary
      if (existingProfile != null)
      {
        // Same URI but a different stored path: logged, then the current profile is stored anyway.
        if (!existingProfile.getPath().equals(path)) {
          LOG.error(H_2.d(1189008929), logUtils.getSanitizedUriOrPath(existingProfile.getPath()), logUtils.getSanitizedUriOrPath(path));

        } else
        {
          // Without stat data, the report is skipped only if the stored profile also has no
          // metadata at all.
          if (statInfo == null) {

            if (existingProfile.getSize() == null && existingProfile.getMode() == null &&
                    existingProfile.getUid() == null && existingProfile.getGid() == null && existingProfile.getAtime() == null &&
                    existingProfile.getMtime() == null && existingProfile.getCtime() == null) {
              // unchanged since the last report
              return;
            }
          } else {


            // atime and the digest are not compared, so an access-time change alone does not
            // trigger a new report.
            if (valuesEqual(existingProfile.getSize(), Long.valueOf(statInfo.getSize())) &&
                  valuesEqual(existingProfile.getMode(), Integer.valueOf(statInfo.getMode())) &&
                  valuesEqual(existingProfile.getUid(), statInfo.getUid()) &&
                  valuesEqual(existingProfile.getGid(), statInfo.getGid())
                    && valuesEqual(existingProfile.getMtime(), statInfo.getMtime()) && valuesEqual(existingProfile.getCtime(), statInfo.getCtime())) {
              // unchanged since the last report
              return;
            }
          }
        }
      }

      // the profile doesn't exist or it needs to be updated, so report the
      // current, new, or changed profile
      try {
        // buildProfile throws only when SHA-256 is unavailable. In that case nothing is stored for
        // this path.
        reporter.storeProfile(uri, buildProfile(path, statInfo));
      }
      catch (IOException ioe) {
        LOG.error(H_2.d(547910139), ioe);
      }
    }

    /**
     * Tell whether two values are equal, accounting for the possibility that one or both of them
     * may be <code>null</code>.
     *
     * @return <code>true</code> if the two values are equal (or both <code>null</code>),
     *         <code>false</code> otherwise
     */
    public static boolean valuesEqual(Number left, Number right) {
      // Covers the case where both are null. Boxed values of different types, such as Long 5 and
      // Integer 5, are never equal.
      if (left == right) {
        return true;
      }
      if (left != null) {
        return left.equals(right);
      }
      return false;
    }
  }
}
