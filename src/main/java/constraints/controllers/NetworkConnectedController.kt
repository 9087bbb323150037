package constraints.controllers

import J0.t
import P0.g
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

public class NetworkConnectedController(
    tracker: ConstraintTracker<g>,
) : BaseConstraintController<g>(tracker) {

    override val constraintId: Int = 7
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.j.a == t.CONNECTED
    /**
     * True if either a or b is false, so a=true, b=false gives true.
     */
    override fun isSatisfied(value: g): Boolean = !value.a || !value.b
}
