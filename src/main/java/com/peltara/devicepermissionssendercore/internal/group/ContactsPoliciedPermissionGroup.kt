/*
 * Contacts group for the policy layer. It passes a ContactsPermissionGroup and the shared helpers
 * to PoliciedPermissionsGroupImpl, and adds only its own key and a READ_CONTACTS constant that the
 * companion's initializer fills in.
 */
package com.peltara.devicepermissionssendercore.internal.group

import android.annotation.SuppressLint
import android.content.Context
import app.strings.NativeCore
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.androidcommons.util.PermissionsChecker
import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroupDataStore
import com.peltara.permissionscore.group.ContactsPermissionGroup

public class ContactsPoliciedPermissionGroup(context: Context,
                                             contactsPermissionGroup: ContactsPermissionGroup,
                                             permissionsChecker: PermissionsChecker,
                                             policiedPermissionsGroupDataStore: PoliciedPermissionsGroupDataStore,
                                             androidVersionUtils: AndroidVersionUtils,
                                             processUtils: ProcessUtils)
    : PoliciedPermissionsGroupImpl(
        context,
        contactsPermissionGroup,
        permissionsChecker,
        policiedPermissionsGroupDataStore,
        androidVersionUtils,
        processUtils) {

    /**
     * This key becomes the PermissionGroupState key and sort order in the sender. The notifier
     * passes it to the listener and to setPermissionGroupState, so changing it changes what both
     * sides see.
     */
    override fun permissionKey(): String {
        return NativeCore.d(2036984378)
    }

    /**
     * This gives the same result as the base check and adds only the NewApi lint suppression.
     */
    @SuppressLint("NewApi")
    override fun isPermissionsGroupGranted(): Boolean? {
        return super.isPermissionsGroupGranted()
    }

    public companion object {
        // value assigned natively by NativeCore.a
        @JvmField
        public val READ_CONTACTS: String? = null

        init {
            NativeCore.a(ContactsPoliciedPermissionGroup::class.java, 595)
        }
    }
}
