/*
 * A base for sets of permissions where each subclass gives the group's type. permissionsToRequest
 * keeps, in list order, only the entries whose minApiLevel and maxApiLevel both pass
 * androidVersionUtils checks, and recomputes this on every call.
 */
package com.peltara.permissionscore

import strings.StringEncryptionInvoker
import com.peltara.androidcommons.util.AndroidVersionUtils

abstract class PermissionGroup(
    private val androidVersionUtils: AndroidVersionUtils,
    private val permissions: List<PermissionDetails>) {

    abstract fun permissionType(): PermissionType?

    open fun permissionsToRequest() = permissions.filter {
        androidVersionUtils.isVersionAndAbove(it.minApiLevel) &&
                androidVersionUtils.isVersionAndBelow(it.maxApiLevel)}

    override fun toString() = StringBuilder(StringEncryptionInvoker.d(529408545))
        .append(permissions)
        .append(StringEncryptionInvoker.d(1024904752))
        .toString()
}
