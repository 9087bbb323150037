package constraints.controllers

import J0.s_2
import J0.t
import P0.g
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

public class NetworkMeteredController(
    tracker: ConstraintTracker<g>,
) : BaseConstraintController<g>(tracker) {

    /**
     * Shares id 7 with the other network controllers.
     */
    override val constraintId: Int = 7
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.j.a == t.METERED
    /**
     * True if a or c is false; only a=true, c=true gives false.
     */
    override fun isSatisfied(value: g): Boolean = !value.a || !value.c

    private companion object {
        private val TAG: String = s_2.b("NetworkMeteredCtrlr")
    }
}
