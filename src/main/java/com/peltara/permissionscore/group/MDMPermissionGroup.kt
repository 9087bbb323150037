/*
 * Describes the MDM permission set as two PermissionDetails entries and passes them to the base
 * PermissionGroup. The first entry has only a NativeCore.d name, and the second has a name and a
 * number. Requests depend on the requirement group's MDM flag. The no-argument constructor gets
 * that requirement group from the PermissionsComponent and creates a fresh AndroidVersionUtils.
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
public class MDMPermissionGroup(
    @JvmField public val requirementGroup: PermissionRequirementGroup,
    androidVersionUtils: AndroidVersionUtils,
    permissions: List<PermissionDetails> = listOf(
        PermissionDetails(NativeCore.d(1903290512)),
        PermissionDetails(NativeCore.d(1024667094), 30)
    )
) : PermissionGroup(androidVersionUtils, permissions) {

    public constructor() : this(
        Components.from(PermissionsComponent::class.java).providePermissionEnablementGroup(),
        AndroidVersionUtils()
    )

    public override fun permissionType(): PermissionType {
        // Among these groups, this is the only one that reports MDM instead of POST_ACTIVATION.
        return PermissionType.MDM
    }

    public override fun permissionsToRequest(): List<PermissionDetails> {
        // If isMDMPermissionRequired is false, the result is an empty list and neither entry
        // reaches the base implementation.
        return if (requirementGroup.isMDMPermissionRequired()) super.permissionsToRequest() else emptyList()
    }
}
