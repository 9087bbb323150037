/*
 * Gives static-style access to the paused-reason publisher, its listener manager and the
 * paused-reason model. Every getter runs again on each access rather than caching its result.
 */
package com.peltara.safebrowsingcore

import com.peltara.safebrowsingcore.db.SafeBrowsingPausedReasonModel
import com.peltara.safebrowsingcore.internal.db.SafeBrowsingPausedReasonModelImpl
import com.peltara.safebrowsingcore.internal.pausedreason.PausedReasonNotifier
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonPublisher

class SafeBrowsingPausedReasonFactory {
    companion object {
        val publisherInstance: SafeBrowsingPausedReasonPublisher
            get() {
                return PausedReasonNotifier.holder.getInstance()
            }

        val listenerManagerInstance: ListenerManager<SafeBrowsingPausedReasonListener>
            get() {
                // This is the same notifier that publisherInstance returns, viewed as a
                // ListenerManager. The generic cast is unchecked, so a notifier that is not a
                // ListenerManager fails here with ClassCastException.
                return PausedReasonNotifier.holder.getInstance() as ListenerManager<SafeBrowsingPausedReasonListener>
            }

        val pausedReasonModelInstance: SafeBrowsingPausedReasonModel
            get() {
                return SafeBrowsingPausedReasonModelImpl.getInstance()
            }
    }
}
