/*
 * Blocks work that asks for battery-not-low. The tracker's Boolean is inverted, so the work is
 * reported as held back whenever that value is false.
 */
package constraints.controllers

import androidx.work.WorkInfo
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

public class BatteryNotLowController(
    tracker: ConstraintTracker<Boolean>
) : BaseConstraintController<Boolean>(tracker) {

    override val constraintId: Int = WorkInfo.STOP_REASON_CONSTRAINT_BATTERY_NOT_LOW
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresBatteryNotLow()
    override fun isSatisfied(value: Boolean): Boolean = !value
}
