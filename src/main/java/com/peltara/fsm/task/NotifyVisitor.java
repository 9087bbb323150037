/*
 * Visitor that passes the absolute path of every directory to the inherited monitorPath. Files are
 * passed only when the owning RuleCrawlTask's recursion level is NOTIFY_ON_FILE; otherwise they
 * are ignored.
 */
package com.peltara.fsm.task;

import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.fsm.core.FsmCore;
import com.peltara.fsm.core.FsmVisitorBase;
import com.peltara.policymanager.FileNotifyRecursionLevel;

import java.io.File;
import java.util.Set;

public final class NotifyVisitor extends FsmVisitorBase {

    /**
     * The owning task is read on every file visit to get its recursion level.
     */
    public final RuleCrawlTask monitorTask;

    public NotifyVisitor(final RuleCrawlTask task, final FsmCore core) {
        super(core);
        this.monitorTask = task;
    }

    @Override
    public void directory(File dir, Set<FilePathMonitorRule> rules) {
        monitorPath(dir.getAbsolutePath(), rules);
    }

    @Override
    public void file(File file, Set<FilePathMonitorRule> rules) {
        if (monitorTask.recursionLevel == FileNotifyRecursionLevel.NOTIFY_ON_FILE) {
            monitorPath(file.getAbsolutePath(), rules);
        }
    }
}
