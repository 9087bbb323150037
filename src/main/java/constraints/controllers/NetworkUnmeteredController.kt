/*
 * Applies to work that needs an unmetered network, and counts TEMPORARILY_UNMETERED only on
 * Android R and later. It holds the work back when the network is disconnected or metered, and it
 * reports id 7.
 */
package constraints.controllers

import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec
import android.os.Build

public class NetworkUnmeteredController(
    tracker: ConstraintTracker<NetworkState>,
) : BaseConstraintController<NetworkState>(tracker) {

    override val constraintId: Int = 7
    override fun hasConstraint(workSpec: WorkSpec): Boolean = when (workSpec.constraints.requiredNetworkType) {
        NetworkType.UNMETERED -> true
        NetworkType.TEMPORARILY_UNMETERED -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        else -> false
    }
    override fun isSatisfied(value: NetworkState): Boolean = !value.isConnected || value.isMetered
}
