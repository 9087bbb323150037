/*
 * Names each new thread "WM.task-" or "androidx.work-", depending on isTaskThread, followed by a
 * counter kept per factory, so one factory's first two threads end in 1 and 2.
 */
package app.work

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory2(
    private val isTaskThread: Boolean
) : ThreadFactory {

    private val counter = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val prefix = if (isTaskThread) {
            "WM.task-"
        } else {
            "androidx.work-"
        }

        return Thread(
            runnable,
            prefix + counter.incrementAndGet()
        )
    }
}
