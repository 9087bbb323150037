package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import com.peltara.identityprotectionhostedcore.internal.AssociatedInformation
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationType
import com.google.gson.annotations.SerializedName
import app.strings.H_2

/** Single user information entry of a change request */
internal data class UserInformationItem(
  @SerializedName("userInfoType") private val userInfoType: UserInformationType? = null,
  @SerializedName("value") private val value: String? = null,
  @SerializedName("label") private val label: String? = null,
  @SerializedName("guid") private val guid: String? = null,
  @SerializedName("associatedInfos")
  private val associatedInfos: List<AssociatedInformation>? = null,
) {

  /**
   * Retrieves the user information type associated with the item. The user information type
   * represents the type of information associated with the user.
   *
   * @return [UserInformationType] User information type, or null if the information type is not set
   *   or unavailable.
   */
  fun getUserInfoType() = userInfoType

  /**
   * Every field is printed, including the ones that have no getter. Unset fields print as null,
   * since all of them default to null.
   */
  override fun toString(): String =
    H_2.d(1071003026).toString() +
      userInfoType +
      H_2.d(1958303086) +
      value +
      H_2.d(680859878) +
      label +
      H_2.d(1854818066) +
      guid +
      H_2.d(702815072) +
      associatedInfos +
      H_2.d(1383365970)
}
