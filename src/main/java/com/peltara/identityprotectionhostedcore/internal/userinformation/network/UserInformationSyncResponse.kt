package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import com.peltara.identityprotectionhostedcore.userinformation.model.UpdatedUserInformationData
import com.google.gson.annotations.SerializedName
import app.strings.H_2

/** Response payload with user information data, its TTL and the updated items */
data class UserInformationSyncResponse(
  @SerializedName("userInfoData") private val userInfoData: List<UserInformationDataResponse>? = emptyList(),
  @SerializedName("ttlMins") private val ttlMins: Long? = 0L,
  @SerializedName("updatedItems") private val updatedItems: List<UpdatedUserInformationData>? = null
) {

  /**
   * Retrieves the time-to-live (TTL) value in minutes. If the TTL value is null, returns a default value of 0.
   *
   * @return The time-to-live value in minutes.
   */
  fun getTtlMins(): Long =
    ttlMins ?: 0L

  /**
   * Retrieves the list of updated user information entries.
   *
   * @return A list of [UpdatedUserInformationData] objects representing the updated user information entries.
   */
  fun getUpdatedItems() = updatedItems

  /**
   * Retrieves a list of user information data responses.
   *
   * @return A list of `UserInformationDataResponse` objects representing the user information data responses.
   */
  fun getUserInfoData(): List<UserInformationDataResponse> = userInfoData ?: emptyList()

  /**
   * Prints the raw fields. An explicit null ttlMins shows as null here even though getTtlMins
   * returns 0, and a null userInfoData likewise shows as null rather than an empty list.
   */
  override fun toString(): String =
    H_2.d(7129413).toString() +
      userInfoData +
      H_2.d(1889152669) +
      ttlMins +
      H_2.d(391557783) +
      updatedItems +
      H_2.d(1554045204)
}
