/*
 * Pairs a permission name with whether it is granted. toString builds text from both fields, while
 * data-class equality compares the same two fields.
 */
package com.peltara.permissionscore

import strings.StringEncryptionInvoker

data class PermissionState(
    val permission: String,
    val isGranted: Boolean
) {
    override fun toString() = StringBuilder(StringEncryptionInvoker.d(1691084335))
        .append(permission)
        .append(StringEncryptionInvoker.d(762427272))
        .append(isGranted)
        .append(StringEncryptionInvoker.d(1108826423))
        .toString()
}
