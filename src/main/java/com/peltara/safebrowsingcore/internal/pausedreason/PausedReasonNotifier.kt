/*
 * Fans out paused-reason changes to registered SafeBrowsingPausedReasonListener objects. An added
 * reason calls onPause on each listener and a removed reason calls onResolve. Registration and
 * dispatch share the lock on this instance, which callers obtain through the companion holder.
 */
package com.peltara.safebrowsingcore.internal.pausedreason

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.commonclient.application.ApplicationScope
import com.peltara.safebrowsingcore.ListenerManager
import com.peltara.safebrowsingcore.SafeBrowsingPausedReason
import com.peltara.safebrowsingcore.SafeBrowsingPausedReasonListener
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonPublisher

@ApplicationScope
class PausedReasonNotifier : SafeBrowsingPausedReasonPublisher, ListenerManager<Any> {

    /**
     * Because this is a set, registering a listener twice keeps one entry, and that listener is
     * notified once.
     */
    private val listeners = mutableSetOf<SafeBrowsingPausedReasonListener>()

    override fun onPausedReasonAdded(pausedReason: SafeBrowsingPausedReason) {
        // The set is copied under the lock and the callbacks run after the lock is released, so a
        // listener can register or unregister during a callback without changing the loop.
        synchronized(this) { listeners.toList() }.forEach { it.onPause(pausedReason) }
    }

    override fun onPausedReasonRemoved(pausedReason: SafeBrowsingPausedReason) {
        synchronized(this) { listeners.toList() }.forEach { it.onResolve(pausedReason) }
    }

    override fun register(listener: Any) {
        // Any object that is not a SafeBrowsingPausedReasonListener throws ClassCastException
        // here, before the set is touched.
        val pausedReasonListener = listener as SafeBrowsingPausedReasonListener
        synchronized(this) {
            listeners.add(pausedReasonListener)
        }
    }

    override fun unregister(listener: Any) {
        val pausedReasonListener = listener as SafeBrowsingPausedReasonListener
        synchronized(this) {
            listeners.remove(pausedReasonListener)
        }
    }

    // Singleton holder; the instance is obtained via PausedReasonNotifier.holder.getInstance()
    class PausedReasonNotifierHolder : SingletonHolderWithoutArgs<PausedReasonNotifier>({
        PausedReasonNotifier()
    })

    companion object {
        val holder: PausedReasonNotifierHolder = PausedReasonNotifierHolder()
    }
}
