/*
 * Shared crawl-visitor base that turns a path and a rule set into a watch in the core's
 * InotifyMonitor, then passes the rules to the core for the resulting watch descriptor.
 * monitorPath reuses an existing watch when its current rule levels suit the new rules. Otherwise
 * it removes the watch and registers again with the union of old and new rules. A path the monitor
 * cannot watch is handed to the core's scan scheduler instead.
 */
package com.peltara.fsm.core;

import com.peltara.fsm.crawl.IFileSystemVisitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashSet;
import java.util.Set;

public abstract class FsmVisitorBase implements IFileSystemVisitor {

	public static final Logger logger = LoggerFactory.getLogger(FsmVisitorBase.class);
	
    public final FsmCore core;

    public FsmVisitorBase(FsmCore core) {
        this.core = core;
    }

    public final void monitorPath(String path, Set<FilePathMonitorRule> rules) {
    	logger.isDebugEnabled();
        // The combined levels of the incoming rules decide both whether an existing watch suffices
        // and which events a new watch asks for.
        FileChangeNotificationType combinedNotifyLevels = FilePathMonitorRule.combineNotifyPathLevels(rules);
        InotifyMonitor monitor = this.core.fileWatcher;
        int wd = monitor.lookupWd(path);
        if (wd != -1) {
        	
        	Set<FilePathMonitorRule> monitorRules = (Set<FilePathMonitorRule>) this.core.ruleSets.get(wd);
        	FileChangeNotificationType watchRuleLevels = null;
            
            if (monitorRules == null) {
                // A watch with no recorded rules is treated as having level 462, the same default
                // that addWatch registers with.
                watchRuleLevels = new FileChangeNotificationType(462);
                monitorRules = new HashSet<>();
            } else {
                watchRuleLevels = FilePathMonitorRule.combineNotifyPathLevels(monitorRules);
            }

            int result = FileChangeNotificationType.isEitherSetInclusive(watchRuleLevels.getFlags(), combinedNotifyLevels.getFlags());
            if (result == 0 || result == 1) {
                // Results 0 and 1 keep the existing watch, and the new rules are passed to
                // core.putRules for its descriptor.
                this.core.putRules(monitor.lookupWd(path), rules);
                return;
            }

            // The existing watch does not cover the new rules: re-register with the merged set.
            monitor.removeWatch(path);
            // removeWatch has already dropped the old rule set from core.ruleSets, so the merged
            // set is detached here and is stored again after re-registration.
            monitorRules.addAll(rules);
            rules = monitorRules;
            combinedNotifyLevels = FilePathMonitorRule.combineNotifyPathLevels(monitorRules);
        }

        int addResult;
        // With zero combined flags the code falls back to addWatch and its default level 462.
        if (combinedNotifyLevels.getFlags() == 0) {
            addResult = monitor.addWatch(path);
        } else {
            // registerPath is not synchronized itself, so this block takes the same monitor lock
            // that addWatch and removeWatch hold.
            synchronized (monitor) {
                addResult = monitor.registerPath(path, true, combinedNotifyLevels);
            }
        }

        // Code 5 means an existing path could not be watched, so it goes to the scan scheduler
        // instead. Any other code stores the rules under the descriptor now found for the path,
        // which is -1 when no descriptor was recorded.
        if (addResult == 5) {
            this.core.scheduleScan(path);
        } else {
            this.core.putRules(monitor.lookupWd(path), rules);
        }

    }
}
