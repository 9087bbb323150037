/*
 * Crawl callback that watches each readable directory it is handed, and watches a readable file
 * only when the rules' combined levels include flag 1. It then announces every readable file as
 * new, first to the target core's listener and then to each rule that has a listener.
 */
package com.peltara.fsm.core;

import com.peltara.fsm.FilesystemMonitorResponseListener;

import java.io.File;
import java.util.Set;

public final class FsmFileVisitor extends FsmVisitorBase {
    public final FsmCore targetCore;

    /**
     * The base class uses core for watching, while targetCore only receives the found-file
     * notifications; the two may be one object.
     */
    public FsmFileVisitor(FsmCore core, FsmCore targetCore) {
        super(core);
        this.targetCore = targetCore;
    }

    @Override
    public final void directory(File dir, Set<FilePathMonitorRule> rules) {
        if (dir.canRead()) {
            this.monitorPath(dir.getAbsolutePath(), rules);
        }
    }

    @Override
    public final void file(File file, Set<FilePathMonitorRule> rules) {
        // An unreadable file gets no watch and no notification.
        if (file.canRead()) {
            if (FilePathMonitorRule.combineNotifyPathLevels(rules).includesAllFlags(1)) {
                this.monitorPath(file.getAbsolutePath(), rules);
            }

            String filepath = file.getPath();
            this.targetCore.listener.onNewFileFound(filepath);
            for (FilePathMonitorRule rule : rules) {
                FilesystemMonitorResponseListener listener = rule.getListener();
                if (listener != null) {
                    listener.onNewFileFound(filepath);
                }
            }

        }
    }
}
