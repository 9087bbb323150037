package com.peltara.identityprotectionhostedcore.userinformation.model

import com.peltara.identityprotectionhostedcore.internal.AssociatedInformation
import com.peltara.identityprotectionhostedcore.internal.userinformation.network.UserInformationDataResponse
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationType
import json.JsonFieldName

/**
 * Only value is required. userInfoType may be null, and the remaining fields default to null.
 */
open class UserInformationData(
    @JsonFieldName("value")
    val value: String,
    @JsonFieldName("userInfoType")
    val userInfoType: UserInformationType?,
    @JsonFieldName("label")
    val label: String? = null,
    @JsonFieldName("guid")
    val guid: String? = null,
    @JsonFieldName("associatedInfos")
    val associatedInformation: List<AssociatedInformation>? = null
) {
    /**
     * Copies each response field one-to-one into the primary constructor, keeping nulls as they
     * are.
     */
    constructor(userInformationDataResponse: UserInformationDataResponse) : this(
        userInformationDataResponse.value,
        userInformationDataResponse.userInfoType,
        userInformationDataResponse.label,
        userInformationDataResponse.guid,
        userInformationDataResponse.associatedInfos
    )
}
