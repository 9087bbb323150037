/*
 * Applies one FilePathMonitorRule. A directory at NO_RECURSION is visited alone. Any other
 * directory is recorded in crawlResult and crawled breadth-first with Crawler, which hands each
 * entry to NotifyVisitor with a one-element rule set. A non-directory is visited as a file, which
 * NotifyVisitor forwards only at NOTIFY_ON_FILE. The core listener is told that the crawl finished
 * in every case.
 */
package com.peltara.fsm.task;

import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.fsm.core.FsmCore;
import com.peltara.fsm.crawl.Crawler;
import com.peltara.fsm.crawl.PathRuleSet;
import com.peltara.policymanager.FileNotifyRecursionLevel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import app.strings.NativeCore;

public final class RuleCrawlTask extends CoreTask {

    public static final Logger logger = LoggerFactory.getLogger(RuleCrawlTask.class);

    public final FilePathMonitorRule rule;
    public final PathRuleSet crawlResult;
    public final NotifyVisitor visitor;
    /**
     * A set holding just this rule, passed with every visited path.
     */
    public final HashSet rules;
    public final FileNotifyRecursionLevel recursionLevel;

    public RuleCrawlTask(FsmCore core, final FilePathMonitorRule rule) {
        super(core);
        this.rule = rule;

        rules = new HashSet();
        rules.add(rule);

        crawlResult = new PathRuleSet();

        // A null rule still constructs, with FULL_RECURSION. run then throws a
        // NullPointerException, which is caught and logged, and the listener is still signalled.
        if (rule != null) {
            recursionLevel = rule.getRecursionLevel();
        } else {
            recursionLevel = FileNotifyRecursionLevel.FULL_RECURSION;
        }

        visitor = new NotifyVisitor(this, core);
    }

    @Override
    public void run() {
        try {
            if (rule == null) {
                throw new NullPointerException();
            }
            File file = new File(rule.getPath());
            if (file.isDirectory()) {
                if (recursionLevel == FileNotifyRecursionLevel.NO_RECURSION) {
                    // We can still just monitor the directory without processing its
                    // contents any more.
                    visitor.directory(file, rules);
                } else {
                    crawlFile(file.getAbsoluteFile());
                }
            } else {
                // "recurse" on this file to get rule picked up by file handler
                visitor.file(file, rules);
            }
        } catch (final Throwable e) {
            logger.error(NativeCore.decode(1826596564), e);
        } finally {
            // Signal the listener that a crawl was completed.
            core.listener.onMonitorCrawlFinished();
        }
    }

    public void crawlFile(final File file) {

        try {
            // Add this file to our crawl result set.
            crawlResult.add(file.getPath(), 2, true);

            new Crawler(visitor, rules).crawlBreadth(file);
        } catch (IOException e) {
            // An IOException is logged with the file and not rethrown. Other exceptions reach
            // run's catch.
            logger.warn(NativeCore.decode(844274647) + file, e);
        }
    }
}
