/*
 * Applies each watch event to the WatchCache, the monitor's descriptor table and the listeners.
 * processEvent tests the mask bit by bit in a fixed order, so an event carrying several bits runs
 * several branches; only flag 32 on a directory returns before the later branches. Flag 8 and
 * attribute events on files go through handleCreate, which gives a path a cache id and schedules a
 * QuiesceCheckTask. Deletes prune the path and the cached paths below it, and new directories are
 * crawled with an FsmFileVisitor. The rule set may be null, which skips each per-rule loop.
 */
package com.peltara.fsm.core;

import com.peltara.fsm.FilesystemMonitorResponseListener;
import com.peltara.fsm.crawl.Crawler;
import com.peltara.fsm.task.QuiesceCheckTask;
import com.peltara.fsm.core.descriptor.StorageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import app.strings.H_2;

public final class InotifyEventHandler {
    public static final Logger logger = LoggerFactory.getLogger(InotifyEventHandler.class);
    public final FsmCore core;
    public final WatchCache cache;
    public final FsmFileVisitor visitor;

    /**
     * Passing core twice sends the crawler's watches to this core's monitor and its found-file
     * reports to this core's listener.
     */
    public InotifyEventHandler(FsmCore core, WatchCache cache) {
        this.core = core;
        this.cache = cache;
        this.visitor = new FsmFileVisitor(core, core);
    }

    // A mask bit of 1073741824 marks events on directories.
    public final void processEvent(InotifyEvent event, Set<FilePathMonitorRule> rules) {
        // This runs before the other branches, so later steps in this call start with the path
        // already dropped from the cache and the monitor.
        if (event.hasFlag(40960)) {
            WatchEntry entry = this.cache.entriesByPath.get(event.label);
            if (entry != null) {
                this.cache.remove(entry);
            }
            this.core.fileWatcher.removeWatch(event.label);
        }

        // Binds the path to the event's cookie, used here as the key in entriesByWd. An entry
        // already holding that cookie is logged as an error and detached, and then the path's
        // entry, created if absent, takes the cookie.
        if (event.hasFlag(64)) {
            String path = event.label;
            int cookie = event.cookie;
            WatchEntry staleEntry = this.cache.entriesByWd.get(cookie);
            if (staleEntry != null) {
                Logger cacheLogger = WatchCache.logger;
                // Outside debug logging, fixed strings replace the path and the entry text in the
                // error.
                String loggedPath = cacheLogger.isDebugEnabled() ? path : H_2.d(362060157);
                String entryText = staleEntry.toString();
                String loggedEntry = !cacheLogger.isDebugEnabled() ? H_2.d(283095880) : entryText;
                cacheLogger.error(H_2.d(1449239841), new Object[]{loggedPath, cookie, loggedEntry});
                this.cache.entriesByWd.remove(Integer.valueOf(staleEntry.wd));
                // Zeroing wd stops a later cache.remove of this entry from deleting the cookie
                // slot that the next lines hand to another entry. Its path stays mapped only while
                // it still has a cache id.
                staleEntry.wd = 0;
                if (!this.cache.entriesById.containsKey(staleEntry.id)) {
                    this.cache.entriesByPath.remove(staleEntry.path);
                }
            }
            WatchEntry entry = this.cache.entriesByPath.get(path);
            if (entry == null) {
                entry = new WatchEntry(path);
                this.cache.entriesByPath.put(path, entry);
            }
            entry.wd = cookie;
            this.cache.entriesByWd.put(cookie, entry);
        }

        if (event.hasFlag(128)) {
            // The entry bound to this cookie by an earlier flag 64 event supplies the old path,
            // and the label gives the new one. Without such an entry the move is ignored.
            WatchEntry movedEntry = this.cache.entriesByWd.get(event.cookie);
            if (movedEntry != null) {
                String oldPath = movedEntry.path;
                String newPath = event.label;
                this.cache.entriesByWd.remove(Integer.valueOf(movedEntry.wd));
                movedEntry.wd = 0;
                if (!this.cache.entriesById.containsKey(movedEntry.id)) {
                    this.cache.entriesByPath.remove(movedEntry.path);
                }
                // Any entry still stored under the old path is re-keyed to the new path, keeping
                // its id and retry state.
                WatchEntry renamedEntry = this.cache.entriesByPath.remove(oldPath);
                if (renamedEntry != null) {
                    renamedEntry.path = newPath;
                    this.cache.entriesByPath.put(newPath, renamedEntry);
                }

                // Move cached entries below the old directory to the new one.
                String oldPrefix = Common.normalizeDirectoryPath(oldPath);
                String newPrefix = Common.normalizeDirectoryPath(newPath);
                // Matching keys are gathered first and re-keyed in a second loop, because changing
                // entriesByPath while iterating its keySet would throw
                // ConcurrentModificationException.
                ArrayList<String> childPaths = new ArrayList<>();
                for (String childPath : this.cache.entriesByPath.keySet()) {
                    if (childPath.startsWith(oldPrefix)) {
                        childPaths.add(childPath);
                    }
                }
                HashMap<String, String> movedPaths = new HashMap<>();
                for (String childPath : childPaths) {
                    // If the prefixes are "/a/" and "/b/", a child "/a/c/d" becomes "/b/c/d";
                    // movedPaths remembers each pair for the notifications below.
                    String targetPath = newPrefix + childPath.substring(oldPrefix.length());
                    WatchEntry childEntry = this.cache.entriesByPath.remove(childPath);
                    if (childEntry != null) {
                        childEntry.path = targetPath;
                        this.cache.entriesByPath.put(targetPath, childEntry);
                        movedPaths.put(childPath, targetPath);
                    }
                }

                // For a directory move the descriptor table is rewritten under the monitor lock.
                // The old path's descriptor now maps to the new path, and every watched path under
                // the old prefix gets the new prefix, so later lookups by the new paths find the
                // existing watches.
                if ((event.mask & 1073741824) != 0) {
                    InotifyMonitor monitor = this.core.fileWatcher;
                    synchronized (monitor) {
                        StorageDescriptor descriptors = monitor.descriptors;
                        Integer watchDescriptor = (Integer) descriptors.entries.valueToKey.get(oldPath);
                        if (watchDescriptor != null) {
                            descriptors.entries.put(watchDescriptor, newPath);
                        }
                        String oldDirPrefix = Common.normalizeDirectoryPath(oldPath);
                        String newDirPrefix = Common.normalizeDirectoryPath(newPath);
                        for (Map.Entry<Integer, String> watch : descriptors.entries.entrySet()) {
                            if (watch.getValue().startsWith(oldDirPrefix)) {
                                watch.setValue(newDirPrefix + watch.getValue().substring(oldDirPrefix.length()));
                            }
                        }
                    }
                }

                // Children are reported before the moved path itself, and only children that had a
                // cache entry are reported.
                for (Map.Entry<String, String> moved : movedPaths.entrySet()) {
                    this.core.listener.onFileMoved(moved.getKey(), moved.getValue());
                }
                this.core.listener.onFileMoved(oldPath, newPath);
            }
        }

        if (event.hasFlag(4)) {
            this.handleAttrib(event, rules);
        }

        // Flag 8 on a non-directory goes through handleCreate; directory events with this bit are
        // ignored.
        if (event.hasFlag(8) && (event.mask & 1073741824) == 0) {
            this.handleCreate(event);
        }

        // Flags 16, 1 and 32 reach only rules that have a listener and whose own type includes
        // that flag; the core listener is not told.
        if (event.hasFlag(16) && rules != null) {
            for (FilePathMonitorRule rule : rules) {
                if (rule.getListener() != null && rule.getFileChangeNotificationType().includesAllFlags(16)) {
                    rule.getListener().onCloseNoWrite(event.label);
                }
            }
        }

        if (event.hasFlag(1)) {
            String path = event.label;
            if (rules != null) {
                for (FilePathMonitorRule rule : rules) {
                    if (rule.getListener() != null && rule.getFileChangeNotificationType().includesAllFlags(1)) {
                        rule.getListener().onAccess(path);
                    }
                }
            }
        }

        if (event.hasFlag(32)) {
            File file = new File(event.label);
            // The kind of path is decided by File.isDirectory at handling time, so a path that has
            // since vanished counts as a file.
            if (file.isDirectory()) {
                if (rules != null) {
                    for (FilePathMonitorRule rule : rules) {
                        if (rule.getListener() != null && rule.getFileChangeNotificationType().includesAllFlags(32)) {
                            rule.getListener().onDirectoryOpened(event.label);
                        }
                    }
                }
                // Returning here skips the delete and flag 256 branches for this event.
                return;
            }
            if (rules != null) {
                for (FilePathMonitorRule rule : rules) {
                    if (rule.getListener() != null && rule.getFileChangeNotificationType().includesAllFlags(32)) {
                        rule.getListener().onFileOpen(event.label);
                    }
                }
            }
        }

        // Either delete bit notifies the rules whose type includes either bit; handleDelete then
        // runs even when rules is null.
        if (event.hasFlag(512) || event.hasFlag(1024)) {
            if (rules != null) {
                for (FilePathMonitorRule rule : rules) {
                    if (rule.getListener() != null && (rule.getFileChangeNotificationType().includesAllFlags(512) || rule.getFileChangeNotificationType().includesAllFlags(1024))) {
                        rule.getListener().onDelete(event.label);
                    }
                }
            }

            this.handleDelete(event);
        }

        if (event.hasFlag(256)) {
            // An existing cache entry for the path is logged with one of two warnings, chosen by
            // whether it is still bound to a descriptor. It is removed before a directory is
            // crawled.
            if (this.cache.entriesByPath.containsKey(event.label)) {
                WatchEntry entry = this.cache.entriesByPath.get(event.label);
                if (this.cache.entriesByWd.containsValue(entry)) {
                    logger.warn(new StringBuilder(H_2.d(2018113896)).append(event).toString());
                } else {
                    logger.warn(new StringBuilder(H_2.d(1765457539)).append(event).toString());
                }

                this.cache.remove(entry);
            }

            if ((event.mask & 1073741824) != 0) {
                this.handleNewDirectory(event.label, rules);
            }
        }

    }

    /**
     * A directory's attribute change starts watching and crawling it when the descriptor table
     * does not yet hold it, while a file's change goes through handleCreate so its check is
     * scheduled again. Rule listeners asking for flag 4 are then told, and the core listener is
     * told in every case.
     */
    public final void handleAttrib(InotifyEvent event, Set<FilePathMonitorRule> rules) {
        String path = event.label;
        if ((event.mask & 1073741824) != 0) {
            InotifyMonitor monitor = this.core.fileWatcher;
            boolean watched;
            synchronized (monitor) {
                // The table is read under the same monitor lock that removeWatch and the
                // registerPath callers take.
                watched = monitor.descriptors.entries.valueToKey.containsKey(path);
            }
            if (!watched) {
                this.handleNewDirectory(path, rules);
            }
        } else {
            this.handleCreate(event);
        }

        if (rules != null) {
            for (FilePathMonitorRule rule : rules) {
                if (rule.getFileChangeNotificationType().includesAllFlags(4)) {
                    FilesystemMonitorResponseListener listener = rule.getListener();
                    if (listener != null && rule.getFileChangeNotificationType().includesAllFlags(4)) {
                        listener.onAttributeChange(path);
                    }
                }
            }
        }

        this.core.listener.onAttributeChange(path);
    }

    /**
     * An entry counts as pending only while entriesById holds it, and a pending path just gets
     * lastSeen refreshed with no new task. Otherwise the path gets an entry if needed and the next
     * id from cache.id (ids start at 7, so the first is 7 and the counter becomes 8). It also gets
     * a zero retry count with its 500 ms delay, and the event mask is OR-ed into eventFlags. Then
     * a QuiesceCheckTask for that id and watch descriptor is scheduled after retryDelay.
     */
    public final void handleCreate(InotifyEvent event) {
        String path = event.label;
        WatchEntry entry = this.cache.entriesByPath.get(path);
        // containsValue scans every entry, so this check takes time linear in the number of
        // pending entries.
        if (!this.cache.entriesById.containsValue(entry)) {
            entry = null;
        }
        if (entry != null) {
            entry.lastSeen = System.currentTimeMillis();
        } else {
            WatchEntry pending = this.cache.entriesByPath.get(path);
            if (pending == null) {
                pending = new WatchEntry(path);
                this.cache.entriesByPath.put(path, pending);
            }
            if (!this.cache.entriesById.containsValue(pending)) {
                int id = this.cache.id;
                this.cache.id = id + 1;
                pending.id = id;
                pending.setRetryCount(0);
                pending.lastSeen = System.currentTimeMillis();
                this.cache.entriesById.put(id, pending);
            }
            pending.setRetryCount(0);
            pending.eventFlags = event.mask | pending.eventFlags;
            this.core.scheduleTask(new QuiesceCheckTask(this.core, pending.id, event.watchDescriptor), pending.retryDelay);
        }
    }

    /**
     * The core listener hears about the path first. If the cache held the path, every cached path
     * under it is also reported and removed; the matches are collected first because removing
     * while iterating entriesByPath would throw. For a directory, its descriptor is then dropped
     * from the table by path under the monitor lock.
     */
    public final void handleDelete(InotifyEvent event) {
        this.core.listener.onFileDeleted(event.label);

        // Clean up Watch Entry on delete.
        WatchEntry watchEntry = cache.entriesByPath.get(event.label);
        if (watchEntry != null) {
            cache.remove(watchEntry);

            // Also drop the entries of everything below the deleted path.
            LinkedList<WatchEntry> children = new LinkedList<>();
            String prefix = Common.normalizeDirectoryPath(event.label);
            for (Map.Entry<String, WatchEntry> candidate : cache.entriesByPath.entrySet()) {
                if (candidate.getKey().startsWith(prefix)) {
                    children.add(candidate.getValue());
                }
            }
            for (WatchEntry entry : children) {
                core.listener.onFileDeleted(entry.path);

                cache.remove(entry);
            }
        }

        if ((event.mask & 1073741824) != 0) {
            InotifyMonitor monitor = this.core.fileWatcher;
            synchronized (monitor) {
                monitor.descriptors.entries.removeByValue(event.label);
            }
        }

    }

    /**
     * Rule listeners asking for flag 256 are told first, even if the directory cannot be read. A
     * readable directory is then crawled breadth-first with the shared visitor and the same rules,
     * so FsmFileVisitor handles what the crawl finds. An IOException is only logged, and the core
     * listener is still told afterwards; an unreadable directory gets no core notification.
     */
    public final void handleNewDirectory(String directory, Set<FilePathMonitorRule> rules) {
        File file = new File(directory);
        if (rules != null) {
            for (FilePathMonitorRule rule : rules) {
                FilesystemMonitorResponseListener listener = rule.getListener();
                if (listener != null && rule.getFileChangeNotificationType().includesAllFlags(256)) {
                    listener.onDirectoryCreated(directory);
                }
            }
        }

        if (file.canRead()) {
            Crawler crawler = new Crawler(this.visitor, rules);

            try {
                crawler.crawlBreadth(file);
            } catch (IOException e) {
                logger.warn(new StringBuilder(H_2.d(1037653418)).append(directory).toString(), e);
            }

            this.core.listener.onDirectoryCreated(directory);
        }
    }
}
