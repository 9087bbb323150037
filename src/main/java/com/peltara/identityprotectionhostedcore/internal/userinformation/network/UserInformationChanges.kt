/*
 * Holds the adds, deletes and modifies lists of a change request under their JSON names, and
 * renders them as text between fixed pieces.
 */
package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import com.google.gson.annotations.SerializedName
import app.strings.H_2

/** Body Object for user information change request*/
internal data class UserInformationChanges(
  @SerializedName("adds") private val adds: List<UserInformationItem>? = null,
  @SerializedName("deletes") private val deletes: List<UserInformationItem>? = null,
  @SerializedName("modifies") private val modifies: List<UserInformationItem>? = null
) {
  override fun toString(): String {
    // Any list left null appears as the text null in the result.
    return H_2.d(156039251).toString() + adds +
      H_2.d(1598624364) + deletes +
      H_2.d(282599931) + modifies +
      H_2.d(594747228)
  }
}
