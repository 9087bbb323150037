package constraints.controllers

import R0.i_2
import T0.z

public class ChargingController(
    tracker: i_2<Boolean>
) : BaseConstraintController<Boolean>(tracker) {

    override val constraintId: Int = 6
    override fun hasConstraint(workSpec: z): Boolean = workSpec.j.c
    /**
     * True when the tracker value is false, which makes isConstrained true.
     */
    override fun isSatisfied(value: Boolean): Boolean = !value
}
