package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import com.google.gson.annotations.SerializedName
import app.strings.H_2

/** Response payload with user information data and its TTL */
data class UserInformationPage(
  @SerializedName("userInfoData") private val userInfoData: List<UserInformationDataResponse>? = emptyList(),
  @SerializedName("ttlMins") private val ttlMins: Long? = 0L
) {

  /**
   * Retrieves the time-to-live (TTL) value for the information, in minutes.
   *
   * @return The time-to-live value in minutes, or 0 if the value is null.
   */
  fun getTtlMins(): Long =
    ttlMins ?: 0L

  /**
   * Retrieves a list of user information data responses.
   *
   * @return A list of UserInformationDataResponse objects representing the user information.
   *         Returns an empty list if there is no user information.
   */
  fun getUserInfoData(): List<UserInformationDataResponse> = userInfoData ?: emptyList()

  /**
   * Like UserInformationSyncResponse but without updatedItems. ttlMins prints as stored, so a null
   * shows here while getTtlMins yields 0.
   */
  override fun toString(): String =
    H_2.d(1455448013).toString() +
      userInfoData +
      H_2.d(1279365178) +
      ttlMins +
      H_2.d(820955464)
}
