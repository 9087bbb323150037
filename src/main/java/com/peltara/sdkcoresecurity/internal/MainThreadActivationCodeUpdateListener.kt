/*
 * Wraps an activation code update listener so that its callbacks run on the main thread. Each
 * success or failure call, from any thread, posts a runnable to a Handler on the main looper, and
 * that runnable then calls the wrapped listener. The wrapper returns before the wrapped listener
 * runs.
 */
package com.peltara.sdkcoresecurity.internal

import android.os.Handler
import android.os.Looper
import com.peltara.sdkcoresecurity.SdkCoreException

internal class MainThreadActivationCodeUpdateListener(
    private val listener: SdkCoreSecurityActivationCodeUpdateListener
) : SdkCoreSecurityActivationCodeUpdateListener {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reaches the wrapped listener through the owner's private property.
     */
    class SuccessNotifyRunnable(private val owner: MainThreadActivationCodeUpdateListener) :
        Runnable {
        override fun run() {
            owner.listener.onUpdateSuccess()
        }
    }
    /**
     * Carries the error from the calling thread until the main thread runs it.
     */
    class FailureNotifyRunnable(
        private val owner: MainThreadActivationCodeUpdateListener,
        private val error: SdkCoreException
    ) : Runnable {
        override fun run() {
            owner.listener.onUpdateFailure(this.error)
        }
    }

    override fun onUpdateFailure(error: SdkCoreException) {
        handler.post(FailureNotifyRunnable(this, error))
    }

    override fun onUpdateSuccess() {
        handler.post(SuccessNotifyRunnable(this))
    }
}
