package constraints.controllers

import J0.t
import P0.g
import R0.i_2
import T0.z

public class NetworkConnectedController(
    tracker: i_2<g>,
) : BaseConstraintController<g>(tracker) {

    override val constraintId: Int = 7
    override fun hasConstraint(workSpec: z): Boolean = workSpec.j.a == t.CONNECTED
    /**
     * True if either a or b is false, so a=true, b=false gives true.
     */
    override fun isSatisfied(value: g): Boolean = !value.a || !value.b
}
