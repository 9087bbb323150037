package com.peltara.rootdetectioncore.internal.suptyscandetection

import android.content.Context
import com.peltara.androidcommons.util.NamedThreadFactory
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import java.util.concurrent.Executors

/**
 * A manager provider for SU PTY Scan detection. It ensures that
 * only one instance of the SU PTY Manager is created and used throughout the application.
 *
 * The manager itself is created on the first [getManager] call.
 *
 * @param context The application `Context` used to initialize a `SuPtyScanDetector`.
 */
internal class SuPtyScanManagerProvider(context: Context) {
    /**
     * These are built for every provider. They are wired into a manager only when the shared
     * instance is still null.
     */
    private val ruleFactory = RootDetectionRules()
    private val executor = Executors.newSingleThreadExecutor(NamedThreadFactory("SuPtyScanInvestigator"))
    private val publisher = SuPtyScanDetector(context)
    private val nativeHelper = SuPtyScanNativeHelper()

    /**
     * Gets the singleton instance of the SU PTY Manager. If the instance doesn't exist,
     * it is created lazily and used afterwards.
     *
     * @return The singleton instance of `SuPtyScanDetectionManager`.
     */
    fun getManager(): SuPtyScanDetectionManager = synchronized(Companion) {
        var manager = instance
        // The instance lives in the companion, so the first caller's rules, executor, detector and
        // helper are kept for the life of the process.
        if (manager == null) {
            manager = SuPtyScanDetectionManager(ruleFactory, executor, publisher, nativeHelper)
            instance = manager
        }
        manager
    }

    companion object {
        /**
         * The singleton instance of the SU PTY Manager.
         */
        private var instance: SuPtyScanDetectionManager? = null
    }
}
