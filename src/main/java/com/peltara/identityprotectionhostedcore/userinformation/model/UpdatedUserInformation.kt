/*
 * Gson model pairing a user's full information with an optional list of changed items, read from
 * the keys userInfo and updatedItems.
 */
package com.peltara.identityprotectionhostedcore.userinformation.model

import com.google.gson.annotations.SerializedName

data class UpdatedUserInformation(
    @SerializedName("userInfo")
    val userInformation: UserInformation,
    @SerializedName("updatedItems")
    val updatedUserInformationData: List<UpdatedUserInformationData>? = null
)
