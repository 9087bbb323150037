package constraints.controllers

import R0.i_2
import T0.z

public class BatteryNotLowController(
    tracker: i_2<Boolean>
) : BaseConstraintController<Boolean>(tracker) {

    override val constraintId: Int = 9
    override fun hasConstraint(workSpec: z): Boolean = workSpec.j.f
    /**
     * A false tracker value makes this true, and isConstrained true.
     */
    override fun isSatisfied(value: Boolean): Boolean = !value
}
