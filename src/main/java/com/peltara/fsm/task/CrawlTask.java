/*
 * Runs a crawl and compares the resulting PathRuleSet with the one kept from the previous run.
 * Each type 2 rule that is new, or that changed from type 1, or that became recursive is handled
 * again. A recursive rule is crawled with DirectoryCrawler, which feeds CrawlVisitor; a
 * non-recursive rule has only its directory visited. CrawlVisitor adds a watch for each directory
 * it is given. It then either schedules a scan or stores the rules under the watch descriptor. The
 * core listener is told that the crawl finished whether or not the run succeeded.
 */
package com.peltara.fsm.task;

import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.fsm.core.FsmCore;
import com.peltara.fsm.core.FsmCore.CrawlOptions;
import com.peltara.fsm.crawl.DirectoryCrawler;
import com.peltara.fsm.crawl.IFileSystemVisitor;
import com.peltara.fsm.crawl.MountTableScanner;
import com.peltara.fsm.crawl.PathRuleSet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import app.strings.NativeCore;

public final class CrawlTask extends CoreTask {
    public static final Logger logger = LoggerFactory.getLogger(CrawlTask.class);

    public final MountTableScanner crawler;
    public final CrawlVisitor      visitor;
    /**
     * Holds the rule set from the previous run and is null before the first run. processCrawl
     * replaces it before looping, so DirectoryCrawler is built with the new set.
     */
    public PathRuleSet             lastCrawl;

    public CrawlTask(final FsmCore core, final CrawlOptions options) {
        super(core);
        this.crawler    = new MountTableScanner(options);
        this.visitor    = new CrawlVisitor(core);
        this.lastCrawl  = null;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Equality covers the core (through super), the visitor, the crawler and lastCrawl.
        // Because run reassigns lastCrawl, a task's equality and hash can change after it runs.
        if (!super.equals(o)) {
            return false;
        }

        CrawlTask that = (CrawlTask) o;

        if (visitor != null ? !visitor.equals(that.visitor) : that.visitor != null) {
            return false;
        }
        if (crawler != null ? !crawler.equals(that.crawler) : that.crawler != null) {
            return false;
        }
        return lastCrawl != null ? lastCrawl.equals(that.lastCrawl) : that.lastCrawl == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31*result + (visitor != null ? visitor.hashCode() : 0);
        result = 31*result + (crawler != null ? crawler.hashCode() : 0);
        result = 31*result + (lastCrawl != null ? lastCrawl.hashCode() : 0);
        return result;
    }

    @Override
    public void run() {
        // Any Throwable from scanning or processing is logged and swallowed. The finally block
        // still signals the listener.
        try {
            processCrawl(crawler.scan());
        } catch (final Throwable e) {
            logger.error(NativeCore.decode(1358229994), e);
        } finally {
            // Signal the listener that a crawl was completed.
            core.listener.onMonitorCrawlFinished();
        }
    }

    public void processCrawl(final PathRuleSet ruleSet) {
        // The old set must be saved before lastCrawl is overwritten, because it is the baseline
        // for deciding which paths are handled again.
        final PathRuleSet oldRuleSet = lastCrawl;
        lastCrawl = ruleSet;

        for (final PathRuleSet.PathRule rule : ruleSet.rules) {
            // An interrupt stops the loop early. Rules not yet reached are not handled in this
            // run, but lastCrawl already holds the whole new set.
            if (Thread.currentThread().isInterrupted()) {
                break;
            }

            // Only entries of type 2 are handled here. Find the entry with
            // the same path in the previous crawl, if any.
            if (rule.type == 2) {
                PathRuleSet.PathRule lastMount = null;
                if (oldRuleSet != null) {
                    final String path = rule.path;
                    // A linear search where the first entry with an equal path wins. With n new
                    // and m old rules this costs up to n×m comparisons.
                    for (int i = 0; i < oldRuleSet.rules.size(); ++i) {
                        final PathRuleSet.PathRule test = oldRuleSet.rules.get(i);
                        if (test.path.equals(path)) {
                            lastMount = test;
                            break;
                        }
                    }
                }

                // The path is handled again if there was no prior entry, if
                // the prior entry was of type 1, or if the prior entry was not
                // recursive while the current one is.
                if (lastMount == null || (lastMount.type == 1 ||
                        !lastMount.recursive && rule.recursive)) {
                    // For example, an old entry of type 2 that was not recursive, followed by a
                    // recursive one, is crawled. An old recursive type 2 entry followed by another
                    // recursive one is skipped.
                    final File mountDir = new File(rule.path);
                    final boolean recursive = rule.recursive;
                    // A path that no longer exists or is not a directory is skipped without
                    // logging.
                    if (mountDir.isDirectory()) {
                        if (recursive) {
                            final File mp = mountDir.getAbsoluteFile();
                            if (Thread.currentThread().isInterrupted()) {
                                break;
                            }
                            try {
                                // An IOException only logs a warning with the path and the loop
                                // moves on to the next rule. Other exceptions end the whole run
                                // through run's catch.
                                new DirectoryCrawler(lastCrawl, visitor).crawl(mp);
                            } catch (final IOException e) {
                                logger.warn(NativeCore.decode(846193966) + mp, e);
                            }
                        } else {
                            // A non-recursive entry registers only the directory itself, with an
                            // empty rule set.
                            visitor.directory(mountDir, Collections.<FilePathMonitorRule>emptySet());
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores files. For each directory it adds a watch, then either schedules a scan or records
     * the rule set under that directory's watch descriptor.
     */
    public static final class CrawlVisitor implements IFileSystemVisitor {
        public final FsmCore core;
        public CrawlVisitor(final FsmCore core) {
            this.core = core;
        }

        @Override
        public void file(final File file, final Set<FilePathMonitorRule> rules) {
            // Files are ignored.
        }

        @Override
        public void directory(final File dir, final Set<FilePathMonitorRule> rules) {
            // The absolute path is the key for both addWatch and lookupWd, so both calls see the
            // same string.
            final String path = dir.getAbsolutePath();
            // On result 5 the path is scheduled for a scan instead of getting rules.
            if (core.fileWatcher.addWatch(path) == 5) {
                core.scheduleScan(path);
            } else {
                // The descriptor is looked up after addWatch has succeeded, and the rules given
                // for this directory are stored under it.
                final int wd = core.fileWatcher.lookupWd(path);
                core.putRules(wd, rules);
            }
        }
    }
}
