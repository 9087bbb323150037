package constraints.controllers

import androidx.work.Constraints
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
        hasConstraint(workSpec) && isSatisfied(tracker.readSystemState())

    final override fun track(constraints: Constraints): Flow<ConstraintsState> = callbackFlow {
        val listener = TrackerListener(this)

        // Register this listener with the tracker. A duplicate add is ignored; the first
        // listener starts the tracker, and every new one is pushed the current state.
        tracker.addListener(listener)

        awaitClose {
            // The last removal stops the tracker.
            tracker.removeListener(listener)
        }
    }

    private inner class TrackerListener(
        private val channel: ProducerScope<ConstraintsState>
    ) : ConstraintListener<T> {

        override fun onConstraintChanged(value: T) {
            // trySend never suspends inside the tracker callback.
            channel.channel.trySend(
                if (isSatisfied(value)) ConstraintsState.ConstraintsNotMet(constraintId)
                else ConstraintsState.ConstraintsMet
            )
        }
    }
}
