/*
 * Notification group for the policy layer. It passes the usual helpers to
 * PoliciedPermissionsGroupImpl but answers the grant question itself through
 * NotificationPermissionChecker.canPostNotifications, without calling the base check. Whatever
 * that returns decides whether the sender includes the group and what the notifier reports.
 */
package com.peltara.devicepermissionssendercore.internal.group

import android.annotation.SuppressLint
import android.content.Context
import app.strings.NativeCore
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.androidcommons.util.PermissionsChecker
import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroupDataStore
import com.peltara.permissionscore.group.NotificationPermissionGroup
import com.peltara.permissionscore.utils.NotificationPermissionChecker

public class NotificationPoliciedPermissionGroup(context: Context,
                                                 notificationPermissionGroup: NotificationPermissionGroup,
                                                 private val notificationPermissionChecker: NotificationPermissionChecker,
                                                 permissionsChecker: PermissionsChecker,
                                                 policiedPermissionsGroupDataStore: PoliciedPermissionsGroupDataStore,
                                                 androidVersionUtils: AndroidVersionUtils,
                                                 processUtils: ProcessUtils)
    : PoliciedPermissionsGroupImpl(
        context,
        notificationPermissionGroup,
        permissionsChecker,
        policiedPermissionsGroupDataStore,
        androidVersionUtils,
        processUtils) {

    override fun permissionKey(): String {
        return NativeCore.d(1135153642)
    }

    @SuppressLint("NewApi")
    override fun isPermissionsGroupGranted(): Boolean? {
        // super.isPermissionsGroupGranted is never consulted, so base-class gating or logic does
        // not apply to notifications.
        val granted = notificationPermissionChecker.canPostNotifications()

        return granted
    }

    public companion object {
        // value assigned natively by NativeCore.a
        @JvmField
        public val NOTIFICATION_PERMISSION: String? = null

        init {
            NativeCore.a(NotificationPoliciedPermissionGroup::class.java, 565)
        }
    }
}
