/*
 * Blocks work that asks for device idle. The tracker's Boolean is negated, so the work is reported
 * as held back whenever that value is false.
 */
package constraints.controllers

import androidx.work.WorkInfo
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

public class IdleController(
    tracker: ConstraintTracker<Boolean>
) : BaseConstraintController<Boolean>(tracker) {

    override val constraintId: Int = WorkInfo.STOP_REASON_CONSTRAINT_DEVICE_IDLE
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresDeviceIdle()
    override fun isSatisfied(value: Boolean): Boolean = !value
}
