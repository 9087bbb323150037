/*
 * Describes the notification permission as a single PermissionDetails entry built from a
 * NativeCore.d name, the number 33 and a second NativeCore.d value. It is a POST_ACTIVATION group
 * whose requests depend on the requirement group's notification flag. The primary constructor
 * accepts an injected requirement group, version utility and list. The no-argument constructor
 * gets its defaults from the PermissionsComponent.
 */
package com.peltara.permissionscore.group

import android.annotation.SuppressLint
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.commonplatform.Components
import com.peltara.permissionscore.PermissionDetails
import com.peltara.permissionscore.PermissionGroup
import com.peltara.permissionscore.PermissionRequirementGroup
import com.peltara.permissionscore.PermissionType
import com.peltara.permissionscore.PermissionsComponent
import app.strings.NativeCore

@SuppressLint(value = ["InlinedApi"])
public class NotificationPermissionGroup(
    @JvmField public val requirementGroup: PermissionRequirementGroup,
    androidVersionUtils: AndroidVersionUtils,
    permissions: List<PermissionDetails> = listOf(PermissionDetails(NativeCore.d(124412530), 33, NativeCore.d(468312818)))
) : PermissionGroup(androidVersionUtils, permissions) {

    public constructor() : this(
        Components.from(PermissionsComponent::class.java).providePermissionEnablementGroup(),
        AndroidVersionUtils()
    )

    public override fun permissionType(): PermissionType {
        return PermissionType.POST_ACTIVATION
    }

    public override fun permissionsToRequest(): List<PermissionDetails> {
        // With the notification flag off, the result is an empty list, whatever the base class
        // would have returned for the entry.
        return if (requirementGroup.isNotificationPermissionRequired()) super.permissionsToRequest() else emptyList()
    }
}
