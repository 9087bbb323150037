/*
 * Decides whether a watched entry has been quiet long enough to stop monitoring it. The entry is
 * looked up by sourceKey, and the remaining time is computed as retryDelay minus the time elapsed
 * since lastSeen. While time remains, the retry count goes up and the task reschedules itself for
 * the remaining time. Once the time is up, the rule listeners for ruleKey are told according to
 * the entry's event flags. Then onFileQuiesced is sent and the entry is removed.
 */
package com.peltara.fsm.task;

import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.fsm.core.FsmCore;
import com.peltara.fsm.core.WatchEntry;
import org.slf4j.Logger;

import java.util.Set;

import app.strings.NativeCore;

/** Checks if monitoring for a given watch should be ended. */
public final class QuiesceCheckTask extends CoreTask {
    /**
     * Key of the entry in scanTaskSet.entriesById.
     */
    public final int sourceKey;
    /**
     * Key of the rule set in core.ruleSets whose listeners are notified.
     */
    public final int ruleKey;

    public QuiesceCheckTask(final FsmCore core, final int sourceKey, final int ruleKey) {
        super(core);
        this.sourceKey = sourceKey;
        this.ruleKey = ruleKey;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof QuiesceCheckTask)) {
            return false;
        }

        boolean result;
        final QuiesceCheckTask that = (QuiesceCheckTask) o;
        // Two checks for the same core, entry and rule set are equal, which matches hashCode.
        result = super.equals(o) && that.sourceKey == sourceKey && that.ruleKey == ruleKey;
        return result;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = sourceKey + 31 * result + ruleKey;
        return result;
    }

    @Override
    public void run() {
        final FsmCore    core      = this.core;
        final int        sourceKey = this.sourceKey;
        final int        ruleKey   = this.ruleKey;
        final WatchEntry watch     = core.scanTaskSet.entriesById.get(sourceKey);

        // A missing entry ends the task with no notification and no reschedule.
        if (watch == null) {
            // The watch was removed before the QuiesceCheckTask even started.
            return;
        }

        // For example, with retryDelay 500 and lastSeen 300 ms ago, delta is 200, so the task runs
        // again in about 200 ms.
        final long delta = ((watch.retryDelay) - (System.currentTimeMillis() - watch.lastSeen));
        if (delta <= 0) {
            // Only an entry that is still mapped by path gets the 20 ms grace recheck below.
            // Otherwise it is finished at once.
            if (core.scanTaskSet.entriesByPath.containsValue(watch)) {
                // Ending monitoring and the scan task is active
                final Logger logger = FsmCore.logger;
                // The real path is logged only when debug is enabled; otherwise a fixed string is
                // logged instead.
                final String fileRemoved = logger.isDebugEnabled() ? watch.path : NativeCore.decode(759726897);

                // Up to 20 ms past the delay, check again after 10 ms.
                if (watch.retryDelay + 20L - (System.currentTimeMillis() - watch.lastSeen) > 0) {
                    core.scheduleTask(new QuiesceCheckTask(core, sourceKey, ruleKey), 10L);
                    return;
                }

                logger.error(NativeCore.decode(1528791905), fileRemoved);
                final Set<FilePathMonitorRule> rules = (Set<FilePathMonitorRule>) core.ruleSets.get(ruleKey);

                for (final FilePathMonitorRule rule : rules) {
                    if (rule.getListener() != null) {
                        // Bit 4 triggers onAttributeChange and bit 8 triggers onCloseWrite. Both
                        // fire when both bits are set, and rules without a listener are skipped.
                        if ((watch.eventFlags & 4) != 0) {
                            rule.getListener().onAttributeChange(watch.path);
                        }
                        if ((watch.eventFlags & 8) != 0) {
                            rule.getListener().onCloseWrite(watch.path);
                        }
                    }
                }

                // Signal downstream that this file should be fully processed.
                core.listener.onFileQuiesced(watch.path);

                // The entry is removed only after all notifications, so listeners still see it in
                // scanTaskSet.
                core.scanTaskSet.remove(watch);
            } else {
                for (final FilePathMonitorRule rule : (Set<FilePathMonitorRule>) core.ruleSets.get(ruleKey)) {
                    if (rule.getListener() != null) {
                        if ((watch.eventFlags & 4) != 0) {
                            rule.getListener().onAttributeChange(watch.path);
                        }
                        if ((watch.eventFlags & 8) != 0) {
                            rule.getListener().onCloseWrite(watch.path);
                        }
                    }
                }

                // Signal downstream that this file should be fully processed.
                core.listener.onFileQuiesced(watch.path);

                core.scanTaskSet.remove(watch);
            }
        } else {
            // Schedule this task again to be executed after the watch has expired.
            watch.setRetryCount(watch.retryCount + 1);
            core.scheduleTask(
                    new QuiesceCheckTask(core, sourceKey, ruleKey),
                    (watch.retryDelay) - (System.currentTimeMillis() - watch.lastSeen));
        }
    }
}
