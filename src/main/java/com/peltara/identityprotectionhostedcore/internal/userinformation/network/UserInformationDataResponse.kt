package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import com.peltara.identityprotectionhostedcore.internal.AssociatedInformation
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationType
import com.google.gson.annotations.SerializedName
import app.strings.H_2

/** Inner entry with field type, value, and optional label */
data class UserInformationDataResponse(
  @SerializedName("value") private var value: String,
  @SerializedName("label") private var label: String?,
  @SerializedName("guid") private var guid: String?,
  @SerializedName("userInfoType") private var userInfoType: UserInformationType?,
  @SerializedName("associatedInfos") private var associatedInfos: List<AssociatedInformation>?,
  @SerializedName("creationTime") private var creationTime: String?,
) {

  /**
   * Retrieves the list of associated information associated with the UserInformation item.
   *
   * @return A list of associated information related to the UserInformation item, or null if there
   *   is none available.
   */
  fun getAssociatedInfos() = associatedInfos

  /** The unique ID of the UserInformation item */
  fun getGuid() = guid

  /** The UserInformation item value */
  fun getValue() = value

  /** The UserInformation item label */
  fun getLabel() = label

  /** The type of the UserInformation item */
  fun getUserInfoType() = userInfoType

  /**
   * Built from fixed strings, not the data-class default. It prints value and label, so logging
   * this object prints them. creationTime has no getter but is included here.
   */
  override fun toString(): String =
    H_2.d(483693836).toString() +
      value +
      H_2.d(490080232) +
      label +
      H_2.d(1950070008) +
      guid +
      H_2.d(2058821656) +
      userInfoType +
      H_2.d(227689670) +
      associatedInfos +
      H_2.d(709399172) +
      creationTime +
      H_2.d(781522657)
}
