/*
 * Declares the scheduling operations an implementation must provide: enqueueing unique work or a
 * request chain under a policy, cancelling all work or work by tag, and reading status by tag. A
 * static getWorkManager just forwards the Context to K0.S_2.g.
 */
package app.work

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("AddedAbstractMethod")
abstract class WorkManager {

    abstract fun enqueueUniqueWork(
        uniqueWorkName: String,
        existingWorkPolicy: ActionButton2,
        work: FocusRegion
    ): WorkState

    abstract fun enqueueWorkChain(
        workName: String,
        existingWorkPolicy: SpinnerView,
        work: MutableList<OneTimeWorkRequest>
    ): WorkState

    abstract fun cancelAllWork() : StateHolder

    abstract fun cancelWorkByTag(tag: String) : StateHolder

    abstract fun getWorkStatus(tag: String): A.d_2.d_3?

    companion object {
        @JvmStatic
        fun getWorkManager(context: Context): K0.S_2 = K0.S_2.g(context)
    }
}
