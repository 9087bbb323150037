package constraints.controllers

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

public class IdleController(
    tracker: ConstraintTracker<Boolean>
) : BaseConstraintController<Boolean>(tracker) {

    override val constraintId: Int = 5
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresDeviceIdle()
    /**
     * True when the tracker reports false; isConstrained then returns true.
     */
    override fun isSatisfied(value: Boolean): Boolean = !value
}
