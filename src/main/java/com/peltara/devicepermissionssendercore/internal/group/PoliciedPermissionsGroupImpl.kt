/*
 * Tracks whether a permission group is granted and watches its app-ops so that changes can be
 * picked up. Subclasses supply permissionKey(), the key under which the data store holds the
 * group's last stored state. isPermissionsGroupGranted() reads the current state, and
 * hasPermissionsGroupStateChanged() compares it with the stored one. startMonitoring() registers
 * this object as an app-op listener. onOpChanged() schedules the permissions scheduler when a
 * changed op differs from the stored state, and stopMonitoring() removes the listener.
 */
package com.peltara.devicepermissionssendercore.internal.group

import android.app.AppOpsManager
import android.content.Context
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.androidcommons.util.PermissionsChecker
import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.commonplatform.Components
import com.peltara.devicepermissionssendercore.DevicePermissionsComponent
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroup
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroupDataStore
import com.peltara.permissionscore.PermissionGroup
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit
import app.strings.NativeCore

abstract class PoliciedPermissionsGroupImpl constructor(
    private val context: Context,
    private val permissionGroup: PermissionGroup,
    private val permissionsChecker: PermissionsChecker,
    private val dataStore: PoliciedPermissionsGroupDataStore,
    private val androidVersionUtils: AndroidVersionUtils,
    private val processUtils: ProcessUtils
) : PoliciedPermissionsGroup, AppOpsManager.OnOpChangedListener {

    companion object {
        private val logger = LoggerFactory.getLogger(PoliciedPermissionsGroupImpl::class.java)
        /**
         * Delay before the scheduler runs after an op change: five minutes, which is 300000 ms.
         */
        private val scheduleDelayMillis = TimeUnit.MINUTES.toMillis(5)
    }

    private val appOpsManager: AppOpsManager = context.getSystemService(NativeCore.d(1077432611)) as AppOpsManager

    /**
     * A null result from isPermissionsGroupGranted (no permissions to request) counts as not
     * granted, so a stored true with a null current state reports a change.
     */
    override fun hasPermissionsGroupStateChanged(): Boolean =
        dataStore.getLastGrantedState(permissionKey()) != (isPermissionsGroupGranted() == true)

    /**
     * Uses the manager passed in, not the field. Only MODE_ALLOWED counts as granted, so
     * MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT all give false. On versions below Q the op is
     * never checked and the method returns false.
     */
    fun isGrantedOpStr(opStr: String, appOpsManager: AppOpsManager): Boolean {
        if (androidVersionUtils.isQAndAbove) {
            val opState = appOpsManager.unsafeCheckOp(opStr, processUtils.uid, context.packageName)
            logger.info(
                NativeCore.d(627409393) + opState + NativeCore.d(1871878699) + opStr +
                    NativeCore.d(1478769608) + context.packageName + NativeCore.d(193793672)
            )
            return opState == AppOpsManager.MODE_ALLOWED
        }
        return false
    }

    /**
     * Returns null when the group has nothing to request, so callers can tell an empty group from
     * a denied one. Otherwise it is true only if every permission is granted.
     */
    override fun isPermissionsGroupGranted(): Boolean? {
        if (permissionGroup.permissionsToRequest().isEmpty()) {
            return null
        }
        return permissionGroup.permissionsToRequest().all { permissionsChecker.isGranted(it.permissionName) }
    }

    /**
     * Reacts only to ops for this app's own package. It compares the stored group state with the
     * state of the single op that changed, not with the whole group. It does not write the new
     * state; it only schedules the permissions scheduler to run after the five-minute delay.
     */
    override fun onOpChanged(op: String, packageName: String) {
        if (packageName.equals(context.packageName)) {
            val lastState = dataStore.getLastGrantedState(permissionKey())
            val newState = isGrantedOpStr(op, appOpsManager)

            if (lastState != newState) {
                logger.info(NativeCore.d(1512287059), op, newState)
                Components.from(DevicePermissionsComponent::class.java)
                    .providesDevicePermissionsScheduler()
                    .scheduleWithDelay(scheduleDelayMillis)
            }
        }
    }

    override fun setPermissionGroupState(key: String, state: Boolean) {
        dataStore.setLastGrantedState(key, state)
    }

    /**
     * Watching requires Q and above, matching isGrantedOpStr. Permissions without an app-ops name
     * are skipped. Each named op registers this object as the listener for the app's package.
     */
    override fun startMonitoring() {
        if (androidVersionUtils.isBelowQ) {
            logger.info(NativeCore.d(248905500))
            return
        }
        permissionGroup.permissionsToRequest().forEach {
            val appOpsManagerPermissionName = it.appOpsManagerPermissionName
            if (appOpsManagerPermissionName != null) {
                appOpsManager.unsafeCheckOpNoThrow(appOpsManagerPermissionName, processUtils.uid, context.packageName)
                logger.info(
                    NativeCore.d(634151489) + appOpsManagerPermissionName + NativeCore.d(260555477) +
                        context.packageName + NativeCore.d(98915891)
                )
                appOpsManager.startWatchingMode(appOpsManagerPermissionName, context.packageName, this)
            }
        }
    }

    override fun stopMonitoring() {
        logger.info(NativeCore.d(637287689) + context.packageName + NativeCore.d(644045057))
        // Removes this listener from every op that startMonitoring registered it for.
        appOpsManager.stopWatchingMode(this)
    }
}
