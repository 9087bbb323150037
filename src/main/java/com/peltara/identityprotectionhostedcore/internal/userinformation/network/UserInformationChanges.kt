package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import m3.b_2
import app.strings.H_2

/** Body Object for user information change request*/
internal data class UserInformationChanges(
  @b_2("adds") private val adds: List<UserInformationItem>? = null,
  @b_2("deletes") private val deletes: List<UserInformationItem>? = null,
  @b_2("modifies") private val modifies: List<UserInformationItem>? = null
) {
  override fun toString(): String {
    // A null list prints as the word null. For example, a request with only adds shows deletes and
    // modifies as null.
    return H_2.d(156039251).toString() + adds +
      H_2.d(1598624364) + deletes +
      H_2.d(282599931) + modifies +
      H_2.d(594747228)
  }
}
