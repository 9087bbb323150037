package constraints.controllers

import androidx.work.Constraints
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

public abstract class BaseConstraintController<T>(
    public val tracker: ConstraintTracker<T>
) : ConstraintController {

    public abstract val constraintId: Int

    public abstract fun isSatisfied(value: T): Boolean

    /**
     * Returns true only when the work spec carries this constraint and isSatisfied holds for the
     * tracker's current value.
     */
    final override fun isConstrained(workSpec: WorkSpec): Boolean =
        hasConstraint(workSpec) && isSatisfied(tracker.a())

    final override fun track(constraints: Constraints): Flow<ConstraintsState> = callbackFlow {
        val listener = TrackerListener(this)

        // Register this listener with the tracker.
        synchronized(tracker.c) {
            // A duplicate add returns false and is ignored. Only the first listener seeds e and
            // starts the tracker; later ones get the cached e.
            if (tracker.d.add(listener)) {
                if (tracker.d.size == 1) {
                    tracker.e = tracker.a()
                    // Looks up the shared logger; nothing is logged here.
                    Logger.get()
                    tracker.c()
                }
                // Push the current state to the new listener.
                listener.a(tracker.e)
            }
        }

        awaitClose {
            synchronized(tracker.c) {
                // The last removal stops the tracker, keeping c() and d() paired under the same
                // lock.
                if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                    tracker.d()
                }
            }
        }
    }

    private inner class TrackerListener(
        private val channel: ProducerScope<ConstraintsState>
    ) : ConstraintListener<T> {

        override fun a(value: T) {
            // trySend never suspends inside the tracker callback.
            channel.channel.trySend(
                if (isSatisfied(value)) ConstraintsState.ConstraintsNotMet(constraintId)
                else ConstraintsState.ConstraintsMet
            )
        }
    }
}
