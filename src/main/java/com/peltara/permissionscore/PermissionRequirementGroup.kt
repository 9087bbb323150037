/*
 * A contract of yes-or-no queries, one for each kind of permission plus areAnyPermissionsRequired;
 * implementations decide each answer and how the last one relates to the others.
 */
package com.peltara.permissionscore

interface PermissionRequirementGroup {

    /**
     * Returns whether Location permission is required
     */
    fun isLocationPermissionRequired(): Boolean
    fun isVpnPermissionRequired(): Boolean
    fun isMessagePermissionRequired(): Boolean
    fun isContactPermissionRequired(): Boolean
    fun isStoragePermissionRequired(): Boolean
    fun isNotificationPermissionRequired(): Boolean
    fun isMDMPermissionRequired(): Boolean
    fun areAnyPermissionsRequired(): Boolean
}
