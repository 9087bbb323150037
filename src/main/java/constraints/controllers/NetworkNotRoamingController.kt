package constraints.controllers

import J0.s_2
import J0.t
import P0.g
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

public class NetworkNotRoamingController(
    tracker: ConstraintTracker<g>,
) : BaseConstraintController<g>(tracker) {

    /**
     * Uses id 7, like the other network controllers.
     */
    override val constraintId: Int = 7
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.j.a == t.NOT_ROAMING
    /**
     * True unless both a and d are true, so a=true, d=false gives true.
     */
    override fun isSatisfied(value: g): Boolean = !value.a || !value.d

    private companion object {
        private val TAG: String = s_2.b("NetworkNotRoamingCtrlr")
    }
}
