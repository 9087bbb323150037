package com.peltara.identityprotectionhostedcore.userinformation.model

import com.peltara.identityprotectionhostedcore.userinformation.UserInformationType
import json.JsonFieldName

/**
 * guid defaults to null, so an item may carry only its type.
 */
data class UpdatedUserInformationData(
    @JsonFieldName("userInfoType")
    val userInformationType: UserInformationType,
    @JsonFieldName("guid")
    val userInformationGuid: String? = null
)
