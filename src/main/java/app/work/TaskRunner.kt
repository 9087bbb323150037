package app.work

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class TaskRunner(
    private val executor: Executor,
    private val workBlock: Function0<Any?>
) : A.d_2.c_2 {

    override fun a(request: A.d_2.a_2): Any {
        val cancelTag = AtomicBoolean(false)
        // The listener and the task share one flag, so the task skips its work if the flag is set
        // before it starts.
        request.c?.d(UiRunnable(cancelTag, 0), SameThreadExecutor.INSTANCE)

        executor.execute(
            CancellableTask(cancelTag, request, workBlock)
        )

        return Unit
    }
}
