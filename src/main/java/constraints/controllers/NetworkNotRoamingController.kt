/*
 * Applies to work that needs a NOT_ROAMING network. It holds the work back when the network is
 * disconnected or roaming, and it shares id 7 with the other network controllers.
 */
package constraints.controllers

import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

public class NetworkNotRoamingController(
    tracker: ConstraintTracker<NetworkState>,
) : BaseConstraintController<NetworkState>(tracker) {

    override val constraintId: Int = 7
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    override fun isSatisfied(value: NetworkState): Boolean = !value.isConnected || !value.isNotRoaming

    private companion object {
        private val TAG: String = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
