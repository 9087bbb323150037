/*
 * Describes storage permissions as three PermissionDetails entries. The first and third each have
 * two numbers and a second NativeCore.d value, and the middle one has a single number. They are
 * passed to the base PermissionGroup with an AndroidVersionUtils. This subclass marks the group
 * POST_ACTIVATION and requests the entries only when the requirement group's storage flag is set.
 * The no-argument constructor gets the requirement group from the component lookup.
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
public class StoragePermissionGroup(
    @JvmField public val requirementGroup: PermissionRequirementGroup,
    androidVersionUtils: AndroidVersionUtils,
    permissions: List<PermissionDetails> = listOf(
        PermissionDetails(NativeCore.d(278106232), 23, 29, NativeCore.d(783579591)),
        PermissionDetails(NativeCore.d(1262493319), 30),
        PermissionDetails(
            NativeCore.d(875925070), 23, 32,
            NativeCore.d(74851748)
        )
    )
) : PermissionGroup(androidVersionUtils, permissions) {

    public constructor() : this(
        Components.from(PermissionsComponent::class.java).providePermissionEnablementGroup(),
        AndroidVersionUtils()
    )

    public override fun permissionType(): PermissionType {
        return PermissionType.POST_ACTIVATION
    }

    public override fun permissionsToRequest(): List<PermissionDetails> {
        // The storage flag is checked first, so when it is false the base implementation is never
        // called and nothing is requested.
        return if (requirementGroup.isStoragePermissionRequired()) super.permissionsToRequest() else emptyList()
    }
}
