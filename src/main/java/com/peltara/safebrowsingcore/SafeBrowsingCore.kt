/*
 * Starts a fixed set of safe-browsing initializers once per SafeBrowsingCore instance. The no-arg
 * constructor, used by the companion's singleton factory, gathers four initializers from the
 * component graph plus the URL handler instance. initialize then runs them one after another on a
 * single background thread.
 */
package com.peltara.safebrowsingcore

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.internal.SafeBrowsingUrlHandler
import org.slf4j.LoggerFactory
import app.strings.H_2

class SafeBrowsingCore constructor(safeBrowsingCoreInitializers: Set<SafeBrowsingCoreInitializer>)   {

    private val logger = LoggerFactory.getLogger(SafeBrowsingCore::class.java)

    /**
     * Flag to reference whether [SafeBrowsingCore.initialize] has been
     * called. This gives us a basic reference Kill Switch to prevent executing the initialize method
     * multiple times.
     */
    @Volatile
    private var isInitializedFlag: Boolean = false
    private val initializers: Set<SafeBrowsingCoreInitializer> = safeBrowsingCoreInitializers

    /**
     * These go into a hash set, so initialize may visit them in an order other than the one listed
     * here.
     */
    constructor() : this(
        hashSetOf(
            Components.from(SafeBrowsingCoreComponent::class.java).safeBrowsingInitializer(),
            Components.from(SafeBrowsingCoreComponent::class.java).safeBrowsingUsageInitializer(),
            Components.from(SafeBrowsingCoreComponent::class.java).safeBrowsingPreferencesInitializer(),
            SafeBrowsingUrlHandler.getInstance(),
            Components.from(SafeBrowsingCoreComponent::class.java).safeBrowsingPausedReasonTypeAggregator(),
        )
    )

    companion object : SingletonHolderWithoutArgs<SafeBrowsingCore>({ SafeBrowsingCore() }) {
        /**
         * The log tag
         */
        @JvmField
        val TAG: String? = null

        init {
            // Loads this class's encrypted string fields
            H_2.a(SafeBrowsingCore::class.java, 513)
        }
    }

    /**
     * The flag is set before the thread starts, so a repeat call only logs and returns; initialize
     * does not wait, so callers cannot tell when, or whether, each initializer finished.
     */
    fun initialize() {
        if (isInitializedFlag) {
            logger.info(H_2.d(1954515293))
            return;
        }
        isInitializedFlag = true
        Thread {
            for (initializer in initializers) {
                // runCatching catches any Throwable, so a failing initializer is logged by name
                // and the loop moves on to the rest.
                initializer.runCatching {
                    initialize()
                }.onFailure {
                    logger.warn(H_2.d(1767675783) + initializer)
                }
            }
        }.start()

    }
}
