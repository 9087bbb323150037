package com.peltara.devicepermissionssendercore

import com.peltara.commonplatform.AndroidComponent
import com.peltara.devicepermissionssendercore.internal.DevicePermissionsObserver
import com.peltara.devicepermissionssendercore.internal.DevicePermissionsTelemetrySender
import com.peltara.devicepermissionssendercore.internal.PoliciedPermissionGroupListener
import com.peltara.devicepermissionssendercore.internal.PoliciedPermissionGroupNotifier

/**
 * Internal component used to gain access to class dependencies
 *
 */
interface DevicePermissionsComponent : AndroidComponent {
    /**
     * Provides the implementation for [DevicePermissionsScheduler] interface used
     * to schedule tasks for including device state info.
     *
     * @return DevicePermissionsScheduler instance
     */
    fun providesDevicePermissionsScheduler(): DevicePermissionsScheduler

    /**
     * Used by both the scheduled task and the delayed executor run in
     * DevicePermissionsSchedulerImpl.
     */
    fun provideDevicePermissionsTelemetrySender(): DevicePermissionsTelemetrySender

    /**
     * Holds the last known grant state for each permission key.
     */
    fun provideDevicePermissionsDataStore(): PoliciedPermissionsGroupDataStore

    /**
     * DevicePermissionsObserverImpl's no-arg constructor takes this list and starts or stops each
     * group in it.
     */
    fun providePoliciedPermissionsGroups() : List<PoliciedPermissionsGroup>

    fun provideDevicePermissionsObserver() : DevicePermissionsObserver

    fun providePoliciedPermissionsGroupListener() : PoliciedPermissionGroupListener

    /**
     * DevicePermissionsSchedulerImpl calls the notifier after every telemetry send.
     */
    fun providePolicyPermissionsGroupNotifier() : PoliciedPermissionGroupNotifier
}
