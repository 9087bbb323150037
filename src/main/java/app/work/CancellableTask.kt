/*
 * Runs the block when executed and completes the completer with its result or with any Throwable
 * it throws; if the cancellation flag is already set, it does neither.
 */
package app.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.atomic.AtomicBoolean

class CancellableTask(
    private val cancelled: AtomicBoolean,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val block: Function0<Any?>
) : Runnable {

    override fun run() {
        val work: Function0<Any?> = this.block
        val comp = this.completer
        if (cancelled.get()) return
        try {
            val result = work()
            comp.set(result)
        } catch (t: Throwable) {
            comp.setException(t)
        }
    }
}
