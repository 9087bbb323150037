/*
 * Describes location permissions as three PermissionDetails entries: the first two have one number
 * after the NativeCore.d name, and the third has two numbers. The base PermissionGroup receives
 * these together with an AndroidVersionUtils. This subclass only marks the group POST_ACTIVATION
 * and makes its requests depend on the requirement group's location flag. The no-argument
 * constructor gets the requirement group through Components from the PermissionsComponent.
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
public class LocationPermissionGroup(
    @JvmField public val requirementGroup: PermissionRequirementGroup,
    androidVersionUtils: AndroidVersionUtils,
    permissions: List<PermissionDetails> = listOf(
        PermissionDetails(NativeCore.d(1433653146), 27),
        PermissionDetails(NativeCore.d(1408045775), 31),
        PermissionDetails(
            NativeCore.d(1670453548), 29, 29
        )
    )
) : PermissionGroup(androidVersionUtils, permissions) {

    public constructor() : this(
        Components
            .from(PermissionsComponent::class.java)
            .providePermissionEnablementGroup(),
        AndroidVersionUtils()
    )

    public override fun permissionType(): PermissionType {
        return PermissionType.POST_ACTIVATION
    }

    public override fun permissionsToRequest(): List<PermissionDetails> {
        // A false location flag returns an empty list before the base class is asked, so none of
        // the three entries is requested. All three share this one flag.
        return if (requirementGroup.isLocationPermissionRequired()) super.permissionsToRequest() else emptyList()
    }
}
