/*
 * Gson model naming one changed item of user information by its type and, when given, its guid;
 * the guid defaults to null.
 */
package com.peltara.identityprotectionhostedcore.userinformation.model

import com.peltara.identityprotectionhostedcore.userinformation.UserInformationType
import com.google.gson.annotations.SerializedName

data class UpdatedUserInformationData(
    @SerializedName("userInfoType")
    val userInformationType: UserInformationType,
    @SerializedName("guid")
    val userInformationGuid: String? = null
)
