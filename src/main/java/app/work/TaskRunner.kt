/*
 * Serves as a CallbackToFutureAdapter resolver. attachCompleter links future cancellation to an
 * AtomicBoolean, then queues a CancellableTask on the executor; that task checks the flag before
 * running the block and completing the future.
 */
package app.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class TaskRunner(
    private val executor: Executor,
    private val workBlock: Function0<Any?>
) : CallbackToFutureAdapter.Resolver<Any?> {

    override fun attachCompleter(request: CallbackToFutureAdapter.Completer<Any?>): Any {
        val cancelTag = AtomicBoolean(false)
        request.addCancellationListener(Runnable { cancelTag.set(true) }, MoreExecutors.directExecutor())

        executor.execute(
            CancellableTask(cancelTag, request, workBlock)
        )

        return Unit
    }
}
