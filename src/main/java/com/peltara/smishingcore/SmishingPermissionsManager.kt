/*
 * Groups the permission names the smishing feature needs into a message list and a contact list,
 * and checks them together through PermissionsChecker.
 */
package com.peltara.smishingcore

import com.peltara.androidcommons.util.PermissionsChecker
import app.strings.H_2

class SmishingPermissionsManager(private val permissionsChecker: PermissionsChecker) {

    private val messagePermissions: List<String> = listOf(
        H_2.d(2119406186),
        H_2.d(2075726231),
        H_2.d(2039942534)
    )

    private val contactPermissions: List<String> = listOf(H_2.d(399384634))

    /**
     * Both groups are flattened into one array, so the result is true only when the checker
     * reports none of the four names denied.
     */
    fun areAllRequiredPermissionsGranted(): Boolean {
        return !permissionsChecker.isAnyPermissionDenied(getRequiredPermissions().flatten().toTypedArray())
    }

    internal fun getMessagePermissions(): List<String> = messagePermissions

    internal fun getContactPermissions(): List<String> = contactPermissions

    /**
     * The message group comes first and the contact group second.
     */
    fun getRequiredPermissions(): List<List<String>> = listOf(
        messagePermissions,
        contactPermissions
    )
}
