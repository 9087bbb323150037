package app.async

import app.work.WorkLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.delay
import kotlin.math.min

/**
 * Retry predicate: waits 30 s per failed attempt, capped at [WorkRetryConfig.maxDelayMs], then retries.
 */
val workListenerDelay: suspend FlowCollector<Boolean>.(Throwable, Long) -> Boolean = { _, attempt ->
    WorkLogger.getInstance()
    val delayMs = min(attempt * 30_000L, WorkRetryConfig.maxDelayMs)
    delay(delayMs)
    true
}
