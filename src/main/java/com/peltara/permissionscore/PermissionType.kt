package com.peltara.permissionscore

//Which Permission group will these permissions belong to
enum class PermissionType {
    /**
     * Permissions requested after activation.
     */
    POST_ACTIVATION,
    /**
     * Permissions requested for MDM.
     */
    MDM
}
