package constraints.controllers

import R0.c_2
import androidx.work.impl.model.WorkSpec

public class IdleController(
    tracker: c_2
) : BaseConstraintController<Boolean>(tracker) {

    override val constraintId: Int = 5
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresDeviceIdle()
    /**
     * True when the tracker reports false; isConstrained then returns true.
     */
    override fun isSatisfied(value: Boolean): Boolean = !value
}
