/*
 * Blocks work that asks for charging. It reports id 6, and the work is held back whenever the
 * tracker's Boolean is false.
 */
package constraints.controllers

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

public class ChargingController(
    tracker: ConstraintTracker<Boolean>
) : BaseConstraintController<Boolean>(tracker) {

    override val constraintId: Int = 6
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresCharging()
    override fun isSatisfied(value: Boolean): Boolean = !value
}
