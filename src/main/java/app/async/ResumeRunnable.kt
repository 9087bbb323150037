/*
 * Runs one of two tasks, chosen by the constructor used. Kind 0 waits on a future and resumes a
 * continuation callback with its value, its failure cause or a cancellation. Kind 1 reads the
 * ScanScreen session flag and pushes it to the scan panel, rotator and finger diagram, skipping
 * whichever part is stored in first. The fields kind, first and second hold different types per
 * kind, so run casts them back according to kind.
 */
package app.async

import android.animation.ValueAnimator
import com.telvenor.aaprintscanner.CaptureController
import com.telvenor.aaprintscanner.ColorAnimatorListener
import com.telvenor.aaprintscanner.ScanScreen
import U2.CancellableFuture
import Va.ContinuationCallback
import java.util.concurrent.ExecutionException

class ResumeRunnable : Runnable {
    val kind: Int
    val first: Any?
    val second: Any

    /** Resumes [callback] with the outcome of [future]. */
    constructor(future: CancellableFuture<*>, callback: ContinuationCallback<Any?>) {
        kind = 0
        first = future
        second = callback
    }

    /** Pushes the session state to every part of the controller's screen except [first]. */
    constructor(controller: CaptureController, first: Any?) {
        kind = 1
        second = controller
        this.first = first
    }

    override fun run() {
        when (kind) {
            0 -> {
                val callback = second as ContinuationCallback<Any?>
                val future    = first  as CancellableFuture<*>
                // A cancelled future is reported as a cancellation before get() is tried, since
                // get() on a cancelled future throws CancellationException.
                if (future.isCancelled) { callback.cancel(null); return }
                var value: Any? = null
                var failure: ExecutionException? = null
                var interrupted = false
                try {
                    // get() is retried after each interrupt, so the wait ends only with a value or
                    // an ExecutionException; the interrupt is remembered and restored in finally.
                    while (true) {
                        try { value = future.get(); break }
                        catch (e: InterruptedException) { interrupted = true }
                    }
                } catch (ee: ExecutionException) {
                    failure = ee
                } finally {
                    // Restore the interrupt swallowed while waiting for the result
                    if (interrupted) Thread.currentThread().interrupt()
                }
                if (failure != null) {
                    // The ExecutionException wrapper is dropped so the callback sees the exception
                    // the task itself threw.
                    callback.resumeWith(Result.failure(failure.cause!!))
                    return
                }
                callback.resumeWith(Result.success<Any?>(value))
            }
            else -> {
                val view   = (second as CaptureController).screen as ScanScreen
                val active = view.session.flag.get()
                // Reference comparison: the part passed as first is left untouched, while the
                // finger diagram has no such check and is always updated.
                if (first !== view.scanPanel) view.scanPanel.setToggleState(active)
                if (first !== view.rotator) {
                    val rotator = view.rotator
                    rotator.measured = active
                    // Animates from 0 to 1 over 500 ms, with ColorAnimatorListener applying each
                    // step to the rotator after its measured field is set to the new state.
                    ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                        addUpdateListener(ColorAnimatorListener(rotator))
                        duration = 500
                        start()
                    }
                }
                view.fingerDiagram.setState(active)
            }
        }
    }
}
