/*
 * Gson model for a single item of user information: its value, type, optional label and guid, and
 * any associated information; it can also be built from a network response.
 */
package com.peltara.identityprotectionhostedcore.userinformation.model

import com.peltara.identityprotectionhostedcore.internal.AssociatedInformation
import com.peltara.identityprotectionhostedcore.internal.userinformation.network.UserInformationDataResponse
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationType
import com.google.gson.annotations.SerializedName

/**
 * Open, so other classes may extend it; only value is non-null, and userInfoType may be null.
 */
open class UserInformationData(
    @SerializedName("value")
    val value: String,
    @SerializedName("userInfoType")
    val userInfoType: UserInformationType?,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("guid")
    val guid: String? = null,
    @SerializedName("associatedInfos")
    val associatedInformation: List<AssociatedInformation>? = null
) {
    /**
     * Copies the response's five getters into the primary constructor, in the same order as its
     * parameters.
     */
    internal constructor(userInformationDataResponse: UserInformationDataResponse) : this(
        userInformationDataResponse.getValue(),
        userInformationDataResponse.getUserInfoType(),
        userInformationDataResponse.getLabel(),
        userInformationDataResponse.getGuid(),
        userInformationDataResponse.getAssociatedInfos()
    )
}
