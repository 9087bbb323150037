/*
 * Runs one scan pass over queued directory paths. Callers queue paths with addPaths. run may first
 * check battery charge, then uses the inherited running flag to shut out overlapping runs. It
 * crawls each pending path breadth-first with a visitor built on the FileScanner. Because paths
 * are ordered shallowest first, a crawled parent covers its descendants, which are then dropped
 * without a second crawl. Return codes are 1 done, 2 interrupted, 3 battery low or unknown, and 4
 * already running.
 */
package com.peltara.filesecurity.internal.task;

import android.content.Intent;
import android.content.IntentFilter;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.FileUtils;
import com.peltara.commonplatform.Components;
import com.peltara.filesecurity.internal.FileScanner;
import com.peltara.filesecurity.internal.PathCollectingVisitor;
import com.peltara.fsm.core.Common;
import com.peltara.fsm.crawl.Crawler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;

import app.strings.H_2;

public final class ScanTask extends AbstractScanTask {
  public static final Logger logger = LoggerFactory.getLogger(ScanTask.class);

  /**
   * Sorted by directory depth, then lexically. The set is concurrent so addPaths can add paths
   * while run iterates; its weakly consistent iterator may miss paths added mid-run, and those
   * stay queued for the next run.
   */
  public final ConcurrentSkipListSet<String> pendingPaths = new ConcurrentSkipListSet<>(
      new PathDepthComparator());
  public final FileScanner fsmCore;

  public ScanTask(FileScanner fsmCore) {
    this.fsmCore = fsmCore;
  }

  @Override
  public final void addPaths(Collection<String> paths) {
    pendingPaths.addAll(paths);
  }

  @Override
  public final int run(ExecutionParams executionParams) {
    // The battery check runs only when the execution extras carry this flag as true; a missing
    // flag counts as false.
    boolean levelCheckRequired = executionParams.getExtras()
        .getBoolean(H_2.d(47909576), false);
    if (levelCheckRequired) {
      // Registering a null receiver only returns the current matching sticky broadcast, if any,
      // without subscribing.
      Intent stickyIntent = Components.from(AndroidCommonsComponent.class).context()
          .registerReceiver(null, new IntentFilter(H_2.d(400921157)));
      // Starts at -1 for unknown, and stays -1 in three cases: no broadcast, a state other than 2
      // or 5, or a max that is not positive.
      int percent = -1;
      if (stickyIntent == null) {
        logger.warn(H_2.d(781556440));
      } else {
        int state = stickyIntent.getIntExtra(H_2.d(282503420), -1);
        if (state == 2 || state == 5) {
          int amount = stickyIntent.getIntExtra(H_2.d(518123176), -1);
          int max = stickyIntent.getIntExtra(H_2.d(1545576138), -1);
          if (max > 0) {
            // Integer math: amount 30 of max 100 gives 30, which passes, while 25 of 100 gives
            // exactly 25, which fails.
            percent = amount * 100 / max;
          }
        }
      }
      // Needs strictly more than 25 percent. An unknown value (-1) also fails, returning 3 before
      // the running flag is touched.
      if (!(percent > 25)) {
        executionParams.getTag();
        return 3;
      }
    }
    // Only one run per instance at a time; a concurrent call returns 4 at once.
    if (!running.compareAndSet(false, true)) {
      executionParams.getTag();
      return 4;
    }
    int ret = 1;
    // Normalized paths crawled so far in this run. A TreeSet, so headSet yields only the entries
    // sorting before the current path.
    TreeSet<String> nestedScannedPaths = new TreeSet<>();
    outer:
    for (String path : pendingPaths) {
      // On interrupt, stops with 2; paths not yet reached stay queued.
      if (Thread.currentThread().isInterrupted()) {
        ret = 2;
        break;
      }
      String crawlPath = Common.normalizeDirectoryPath(path);
      // A parent such as /a/ sorts before /a/b/ and is its prefix, so the child is skipped. The
      // trailing separator added by normalization keeps /a/ from matching /ab/.
      for (String alreadyScanned : nestedScannedPaths.headSet(crawlPath)) {
        if (crawlPath.startsWith(alreadyScanned)) {
          // Already covered by the crawl of a parent directory
          pendingPaths.remove(path);
          continue outer;
        }
      }
      try {
        Crawler crawler = new Crawler(new PathCollectingVisitor(fsmCore));
        crawler.crawlBreadth(new File(crawlPath));
        nestedScannedPaths.add(crawlPath);
        // Removed only after the crawl returns normally.
        pendingPaths.remove(path);
      } catch (IOException e) {
        logger.error(H_2.d(324938987) + e);
        // A path that failed to crawl is removed too, so later runs do not retry it unless it is
        // added again.
        pendingPaths.remove(path);
      }
    }
    // Cleared on both normal exits, completion and interrupt, so the next run can start.
    running.set(false);
    return ret;
  }

  /**
   * Orders shallower paths first and breaks ties by String order, so distinct paths of equal depth
   * never compare as equal and are never merged by the set.
   */
  public static final class PathDepthComparator implements Comparator<String> {

    @Override
    public final int compare(String left, String right) {
      int levelDiff = FileUtils.getDirLevel(left) - FileUtils.getDirLevel(right);
      if (levelDiff == 0) {
        return left.compareTo(right);
      }
      return levelDiff;
    }
  }
}
