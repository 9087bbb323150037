package com.peltara.identityprotectionhostedcore.userinformation.model

import json.JsonFieldName

/**
 * updatedItems defaults to null when absent, so callers must expect null as well as an empty list.
 */
data class UpdatedUserInformation(
    @JsonFieldName("userInfo")
    val userInformation: UserInformation,
    @JsonFieldName("updatedItems")
    val updatedUserInformationData: List<UpdatedUserInformationData>? = null
)
