/*
 * Defines a POST_ACTIVATION group with no permissions of its own: the default list is empty and no
 * requirement group is involved. permissionsToRequest returns an empty list directly without
 * calling the base implementation, even if a non-empty list is passed to the constructor.
 */
package com.peltara.permissionscore.group

import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.permissionscore.PermissionDetails
import com.peltara.permissionscore.PermissionGroup
import com.peltara.permissionscore.PermissionType

public class VpnPermissionGroup(
    androidVersionUtils: AndroidVersionUtils,
    permissions: List<PermissionDetails> = emptyList()
) : PermissionGroup(androidVersionUtils, permissions) {

    public constructor() : this(AndroidVersionUtils())

    public override fun permissionType(): PermissionType {
        return PermissionType.POST_ACTIVATION
    }

    public override fun permissionsToRequest(): List<PermissionDetails> {
        return emptyList()
    }
}
