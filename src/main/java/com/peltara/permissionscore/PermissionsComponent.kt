/*
 * An AndroidComponent that supplies the PermissionRequirementGroup implementation.
 */
package com.peltara.permissionscore

import com.peltara.commonplatform.AndroidComponent

public interface PermissionsComponent : AndroidComponent {
    fun providePermissionEnablementGroup(): PermissionRequirementGroup
}
