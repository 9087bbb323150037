package com.peltara.safebrowsingcore.pausedreason

import com.peltara.safebrowsingcore.SafeBrowsingPausedReason

/**
 * Publishes safe browsing paused reasons as they are added or removed
 */
public interface SafeBrowsingPausedReasonPublisher {
    /**
     * Publishes a paused reason that was added
     */
    fun onPausedReasonAdded(reason: SafeBrowsingPausedReason)

    /**
     * Publishes a paused reason that was removed
     */
    fun onPausedReasonRemoved(reason: SafeBrowsingPausedReason)
}
