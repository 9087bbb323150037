/*
 * Gathers the current grant state of each permission group and sends it as one DevicePermissions
 * event through a MetronEventSender. sendPermissions builds the state list and hands it to
 * sendChanges. sendChanges can also be called directly with a ready-made list. It turns each entry
 * into a Permission, timestamps the event, logs it and then picks the send path.
 */
package com.peltara.devicepermissionssendercore.internal

import app.strings.NativeCore
import com.peltara.androidcommons.util.DateUtils
import com.peltara.commonplatform.Components
import com.peltara.devicepermissionssendercore.DevicePermissionsComponent
import com.peltara.devicepermissionssendercore.PermissionGroupState
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroup
import com.peltara.metronclient.MetronEventSender
import com.peltara.metronclient.MetronSenderComponent
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import permissions.DevicePermissions
import java.util.Date

public class DevicePermissionsTelemetrySender(private val metronEventSender: MetronEventSender,
                                              private val policiedPermissionsGroups: List<PoliciedPermissionsGroup>) {

    /**
     * The no-arg constructor gets both dependencies through Components.from.
     */
    public constructor() : this(Components.from(MetronSenderComponent::class.java).metronEventSender(),
                                Components.from(DevicePermissionsComponent::class.java).providePoliciedPermissionsGroups())

    public fun sendPermissions(unsafe: Boolean = false) {
        // Groups with a null grant state are dropped. For example, external storage below Android
        // R is simply left out of the event.
        val permissionStates = policiedPermissionsGroups.map {
            PermissionGroupState(it.permissionKey(), it.isPermissionsGroupGranted())
        }
                .filter { it.isPermissionGranted != null }

        val sortedStates = permissionStates.sortedBy { it.permissionKey }

        sendChanges(unsafe, sortedStates)
    }

    public fun sendChanges(unsafe: Boolean, changes: List<PermissionGroupState>) {
        // An empty list sends nothing, so no event with an empty changes list is ever built.
        if(changes.isEmpty()) {
            return
        }

        // The permissions are sorted by name here again, so the event is ordered by key even when
        // a caller passes an unsorted list.
        val deviceRekeyed = DevicePermissions.Builder()
                .changes(
                        changes.map {
                            DevicePermissions.Permission.Builder()
                                    .name(it.permissionKey)
                                    .new_state(it.isPermissionGranted)
                                    .build()
                        }
                        .sortedBy { it.name }
                )
                .timestamp(DateUtils.dateToISO8601(Date()))
                .build()

        logger.info(NativeCore.d(1684949290) + deviceRekeyed)

        // The default false uses send, and true uses sendImmediateUnsafe.
        if (unsafe) {
            metronEventSender.sendImmediateUnsafe(deviceRekeyed)
        } else {
            metronEventSender.send(deviceRekeyed)
        }
    }

    public companion object {
        private val logger: Logger = LoggerFactory.getLogger(DevicePermissionsTelemetrySender::class.java)
    }
}
