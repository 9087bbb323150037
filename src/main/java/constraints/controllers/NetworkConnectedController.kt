/*
 * Applies to work that needs a CONNECTED network. It holds the work back when the network is
 * disconnected or not validated, and it reports id 7.
 */
package constraints.controllers

import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

public class NetworkConnectedController(
    tracker: ConstraintTracker<NetworkState>,
) : BaseConstraintController<NetworkState>(tracker) {

    override val constraintId: Int = 7
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
    override fun isSatisfied(value: NetworkState): Boolean = !value.isConnected || !value.isValidated
}
