package com.peltara.androidcommons.util

import android.app.admin.DevicePolicyManager
import android.content.Context
import app.strings.NativeCore

/**
 * Managed profile utilities.
 */
open class ManagedProfileUtils(private val mContext: Context) {

    /**
     * Checks if you are running in a work profile
     *
     * @return `true` if running in a managed profile, `false` otherwise.
     */
    open fun isRunningInWorkProfile(): Boolean {
        val dpm = mContext.getSystemService(NativeCore.d(11831772)) as DevicePolicyManager
        // True as soon as any active admin is a profile owner; a null admin list means none are
        // active, giving false.
        dpm.activeAdmins?.forEach {
            if (dpm.isProfileOwnerApp(it.packageName)) {
                return true
            }
        }
        return false // work profile cannot be verified
    }
}
