package constraints.controllers

import androidx.work.Constraints
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.Flow

/** A constraint of work specs: whether a spec has it, whether it holds now, and its changes. */
public interface ConstraintController {
    public fun track(constraints: Constraints): Flow<ConstraintsState>

    public fun hasConstraint(workSpec: WorkSpec): Boolean

    public fun isConstrained(workSpec: WorkSpec): Boolean
}
