/*
 * Scheduled task that asks the secure DNS session to refresh, taking the session from its
 * constructor or from the component registry. Each run logs, calls refreshSession and reports
 * success, while a condition change is reported as success without doing anything.
 */
package com.peltara.securednssessioncore

import app.strings.NativeCore
import com.peltara.acron.scheduler.ExecutionParams
import com.peltara.acron.scheduler.ExecutionResult
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.commonplatform.Components
import org.slf4j.LoggerFactory

/**
 * Refreshes the secure dns session by calling into the [SecureDnsSession] interface
 */
class SecureDnsSessionRefreshTaskExecutor(private val session: SecureDnsSession) : TaskExecutor {

    private val logger = LoggerFactory.getLogger(SecureDnsSessionRefreshTaskExecutor::class.java)

    // No-args constructor that takes the session from the component
    constructor()
    : this (
        session = Components.from(SecureDnsSessionCoreComponent::class.java).secureDnsSession()
    )

    override fun onRunTask(params: ExecutionParams): ExecutionResult {
        logger.info(NativeCore.d(87681087))
        // Success is returned whatever refreshSession does; if it throws, the exception leaves
        // onRunTask instead.
        session.refreshSession()
        return ExecutionResult.RESULT_SUCCESS
    }

    override fun onTaskConditionChanged(params: ExecutionParams): ExecutionResult =
        ExecutionResult.RESULT_SUCCESS

    companion object {
        @JvmField
        val TAG: String? = null

        init {
            NativeCore.a(SecureDnsSessionRefreshTaskExecutor::class.java, 373)
        }
    }
}
