/*
 * Stores each permission key's last grant state as a boolean in private SharedPreferences on the
 * given Context. Reads default to false, writes go through apply, and reset empties the file.
 */
package com.peltara.devicepermissionssendercore.internal.group

import android.content.Context
import app.strings.NativeCore
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroupDataStore

public class PoliciedPermissionsGroupDataStoreImpl(private val context: Context) : PoliciedPermissionsGroupDataStore {

    /**
     * The no-arg constructor takes the Context from AndroidComponent through Components.from.
     */
    public constructor() : this(Components.from(AndroidComponent::class.java).context())

    public override fun getLastGrantedState(permissionKey: String): Boolean {
        val sharedPrefs = context.getSharedPreferences(NativeCore.d(2122935929),
                                                                       Context.MODE_PRIVATE)
        // A key that was never written reads as false, so "denied" and "never stored" look the
        // same.
        return sharedPrefs.getBoolean(permissionKey, false)
    }

    public override fun setLastGrantedState(permissionKey: String, granted : Boolean) {
        val sharedPrefs = context.getSharedPreferences(NativeCore.d(291064868), Context.MODE_PRIVATE)
        // apply updates memory at once and writes to disk in the background. A following read sees
        // the value, but the write can be lost if the process dies first.
        sharedPrefs.edit().putBoolean(permissionKey, granted).apply()
    }

    public override fun reset() {
        val sharedPrefs = context.getSharedPreferences(NativeCore.d(1429376291), Context.MODE_PRIVATE)
        // clear drops every key, after which every getLastGrantedState returns false.
        sharedPrefs.edit().clear().apply()
    }

    public companion object {
        // value assigned natively by NativeCore.a
        @JvmField
        public val LOG_TAG: String? = null

        init {
            NativeCore.a(PoliciedPermissionsGroupDataStoreImpl::class.java, 129)
        }
    }
}
