/*
 * Message group for the policy layer. It passes a MessagePermissionGroup and the shared helpers to
 * PoliciedPermissionsGroupImpl, and adds only its key and a READ_RECEIVED_MESSAGE constant set in
 * the companion's initializer.
 */
package com.peltara.devicepermissionssendercore.internal.group

import android.annotation.SuppressLint
import android.content.Context
import app.strings.NativeCore
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.androidcommons.util.PermissionsChecker
import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroupDataStore
import com.peltara.permissionscore.group.MessagePermissionGroup

/**
 * Unlike the other groups, the data store is also exposed as a public property, and the same
 * instance is handed to the base class.
 */
public class MessagePoliciedPermissionGroup(context: Context,
                                            messagePermissionGroup: MessagePermissionGroup,
                                            permissionsChecker: PermissionsChecker,
                                            public val policiedPermissionsGroupDataStore: PoliciedPermissionsGroupDataStore,
                                            androidVersionUtils: AndroidVersionUtils,
                                            processUtils: ProcessUtils)
    : PoliciedPermissionsGroupImpl(
        context,
        messagePermissionGroup,
        permissionsChecker,
        policiedPermissionsGroupDataStore,
        androidVersionUtils,
        processUtils) {

    /**
     * The sender uses this key for sorting and naming, and the notifier passes it to the listener
     * and to setPermissionGroupState.
     */
    override fun permissionKey(): String {
        return NativeCore.d(1037145063)
    }

    /**
     * This only calls the base check, with the NewApi lint suppression added.
     */
    @SuppressLint("NewApi")
    override fun isPermissionsGroupGranted(): Boolean? {
        return super.isPermissionsGroupGranted()
    }

    public companion object {
        // value assigned natively by NativeCore.a
        @JvmField
        public val READ_RECEIVED_MESSAGE: String? = null

        init {
            NativeCore.a(MessagePoliciedPermissionGroup::class.java, 561)
        }
    }
}
