/*
 * Builds a deactivation listener that hands each success or failure callback to the main looper.
 * The factory casts the listener held in SdkCoreSecurityStarter.sSdkCoreSecurityListener to
 * SdkCoreSecurityDeactivationListener and wraps it. If the cast throws ClassCastException, it logs
 * a warning and wraps a LoggingDeactivationListener instead, so callers always get a usable
 * listener.
 */
package com.peltara.sdkcoresecurity.internal.deactivation

import android.os.Handler
import android.os.Looper
import app.strings.NativeCore
import com.peltara.sdkcoresecurity.SdkErrorType
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStarter
import org.slf4j.LoggerFactory

class DeactivationListenerFactory {
    private val logger = LoggerFactory.getLogger(DeactivationListenerFactory::class.java)

    fun createMainThreadListener(): MainThreadDeactivationListener {
        return try {
            MainThreadDeactivationListener(
                    delegate = SdkCoreSecurityStarter.sSdkCoreSecurityListener as SdkCoreSecurityDeactivationListener
            )
        } catch (e: ClassCastException) {
            logger.warn(NativeCore.d(1137715636), e)
            MainThreadDeactivationListener(
                    delegate = LoggingDeactivationListener()
            )
        }
    }

    class MainThreadDeactivationListener(
            private val delegate: SdkCoreSecurityDeactivationListener?
    ) : SdkCoreSecurityDeactivationListener {
        private val handler = Handler(Looper.getMainLooper())

        override fun onDeactivationSuccess() {
            // The callback is posted rather than called, so the delegate runs later on the main
            // thread even when called from it; with a null delegate the posted task does nothing.
            handler.post { delegate?.onDeactivationSuccess() }
        }

        override fun onDeactivationFailure(type: SdkErrorType) {
            handler.post { delegate?.onDeactivationFailure(type) }
        }
    }
}
