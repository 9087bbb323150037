package constraints.controllers

import J0.t
import P0.g
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec
import android.os.Build

public class NetworkUnmeteredController(
    tracker: ConstraintTracker<g>,
) : BaseConstraintController<g>(tracker) {

    override val constraintId: Int = 7
    override fun hasConstraint(workSpec: WorkSpec): Boolean = when (workSpec.j.a) {
        t.UNMETERED -> true
        // TEMPORARILY_UNMETERED counts only on API level R and above; below that it is not this
        // constraint.
        t.TEMPORARILY_UNMETERED -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        else -> false
    }
    /**
     * True if a is false or c is true.
     */
    override fun isSatisfied(value: g): Boolean = !value.a || value.c
}
