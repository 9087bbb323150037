/*
 * Declares the contacts permission group: a single PermissionDetails entry built from two
 * NativeCore.d values, tagged POST_ACTIVATION, and requested only while the shared
 * PermissionRequirementGroup reports contacts as required. The no-argument constructor gets that
 * requirement group from the PermissionsComponent and creates its own AndroidVersionUtils. The
 * primary constructor lets callers inject both, along with a replacement permission list.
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

/**
 * Turns off Android lint's InlinedApi check for the whole class.
 */
@SuppressLint(value = ["InlinedApi"])
public class ContactsPermissionGroup(
    @JvmField public val requirementGroup: PermissionRequirementGroup,
    androidVersionUtils: AndroidVersionUtils,
    permissions: List<PermissionDetails> = listOf(PermissionDetails(NativeCore.d(349912819), NativeCore.d(1872224654)))
) : PermissionGroup(androidVersionUtils, permissions) {

    public constructor() : this(
        Components.from(PermissionsComponent::class.java).providePermissionEnablementGroup(),
        AndroidVersionUtils()
    )

    public override fun permissionType(): PermissionType {
        return PermissionType.POST_ACTIVATION
    }

    public override fun permissionsToRequest(): List<PermissionDetails> {
        // When the contacts flag is false the group returns an empty list and the base
        // implementation is not called. The flag is read on every call, so changes to the
        // requirement group take effect the next time this runs.
        return if (requirementGroup.isContactPermissionRequired()) super.permissionsToRequest() else emptyList()
    }
}
