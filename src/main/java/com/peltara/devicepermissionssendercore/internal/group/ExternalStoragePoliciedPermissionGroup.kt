/*
 * External storage group for the policy layer, built on PoliciedPermissionsGroupImpl with a
 * StoragePermissionGroup. Its grant check is version-gated: below Android R it reports null, and
 * from R on it uses the base check. Its constructor takes androidVersionUtils before
 * permissionsChecker, unlike the other groups, but it passes them to the base in the base's order.
 */
package com.peltara.devicepermissionssendercore.internal.group

import android.annotation.SuppressLint
import android.content.Context
import app.strings.NativeCore
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.androidcommons.util.PermissionsChecker
import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroupDataStore
import com.peltara.permissionscore.group.StoragePermissionGroup

public class ExternalStoragePoliciedPermissionGroup(context: Context,
                                                    storagePermissionGroup: StoragePermissionGroup,
                                                    androidVersionUtils: AndroidVersionUtils,
                                                    permissionsChecker: PermissionsChecker,
                                                    policiedPermissionsGroupDataStore: PoliciedPermissionsGroupDataStore,
                                                    processUtils: ProcessUtils)
    : PoliciedPermissionsGroupImpl(
        context,
        storagePermissionGroup,
        permissionsChecker,
        policiedPermissionsGroupDataStore,
        androidVersionUtils,
        processUtils) {

    /**
     * Constructor parameters are not properties, so this field keeps the helper that
     * isPermissionsGroupGranted reads.
     */
    private val androidVersionUtils: AndroidVersionUtils = androidVersionUtils

    override fun permissionKey(): String {
        return NativeCore.d(1932922225)
    }

    @SuppressLint("NewApi")
    override fun isPermissionsGroupGranted(): Boolean? {
        // Returning null rather than false means that on older versions the group never counts as
        // denied. The sender omits it and the notifier reports no change for it.
        return if (!androidVersionUtils.isRAndAbove()) {
            null // null unsupported
        } else {
            super.isPermissionsGroupGranted()
        }
    }

    public companion object {
        // value assigned natively by NativeCore.a
        @JvmField
        public val EXTERNAL_STORAGE_PERMISSION: String? = null

        init {
            NativeCore.a(ExternalStoragePoliciedPermissionGroup::class.java, 560)
        }
    }
}
