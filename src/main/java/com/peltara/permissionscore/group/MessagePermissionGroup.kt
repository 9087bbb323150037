/*
 * Describes messaging permissions as three PermissionDetails entries, each built from a pair of
 * NativeCore.d values. They are passed to the base PermissionGroup with an AndroidVersionUtils.
 * The group is POST_ACTIVATION and adds requests only while the requirement group reports message
 * permissions as required. The no-argument constructor gets that requirement group from the
 * PermissionsComponent and creates its own AndroidVersionUtils.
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
public class MessagePermissionGroup(
    @JvmField public val requirementGroup: PermissionRequirementGroup,
    androidVersionUtils: AndroidVersionUtils,
    permissions: List<PermissionDetails> = listOf(
        PermissionDetails(NativeCore.d(1935710971), NativeCore.d(1428212961)),
        PermissionDetails(NativeCore.d(944412400), NativeCore.d(1283992409)),
        PermissionDetails(
            NativeCore.d(1523261399), NativeCore.d(2101469666)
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
        // All three entries depend on one flag, so they are requested together or not at all. The
        // base implementation runs only when the flag is true.
        return if (requirementGroup.isMessagePermissionRequired()) super.permissionsToRequest() else emptyList()
    }
}
