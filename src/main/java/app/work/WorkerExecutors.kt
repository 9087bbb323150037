/*
 * Builds a fixed pool on NamedThreadFactory2 sized at the processor count minus one, capped at 4
 * and raised to at least 2: 8 processors give 4, 4 give 3, and 2 give 2.
 */
package app.work

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

object WorkerExecutors {

    @JvmStatic
    fun createWorkerExecutor(isTaskThread: Boolean): ExecutorService {
        val threadFactory = NamedThreadFactory2(isTaskThread)

        val maxThreads = Runtime.getRuntime().availableProcessors()
        val platform = 4

        val poolSize = max(2, min(maxThreads - 1, platform))

        val fixedThreadPool = Executors.newFixedThreadPool(
            poolSize,
            threadFactory
        )

        return fixedThreadPool
    }
}
