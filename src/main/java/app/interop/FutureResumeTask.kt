/*
 * Resumes a continuation once its future has finished. Cancellation becomes cancel, a result
 * becomes success, and an ExecutionException becomes a failure carrying its cause.
 */
package app.interop

import continuations.ContinuationCallback
import futures.CancellableFuture
import java.util.concurrent.ExecutionException

class FutureResumeTask<T>(
    val future: CancellableFuture<T>,
    val continuation: ContinuationCallback
) : Runnable {
    override fun run() {
        if (future.isCancelled()) {
            continuation.cancel(null)
            return
        }
        try {
            continuation.resumeWith(Result.success(AnimatedView.awaitResult(future)))
        } catch (exception: ExecutionException) {
            // An ExecutionException without a cause throws here, and any other exception escapes
            // run.
            val cause = exception.cause!!
            continuation.resumeWith(Result.failure(cause))
        }
    }
}
