package com.peltara.devicepermissionssendercore

/**
 * Provides an api to check and update state of the device permissions for policied permission groups
 */
interface PoliciedPermissionsGroupDataStore {

    /**
     * Retrieves the last known grant state of the [permissionKey]
     */
    fun getLastGrantedState(permissionKey: String): Boolean

    /**
     * Persists the grant state of the [permissionKey]
     */
    fun setLastGrantedState(permissionKey: String, isGranted: Boolean)

    /**
     * After a reset, getLastGrantedState must still return a non-null Boolean.
     */
    fun reset()
}
