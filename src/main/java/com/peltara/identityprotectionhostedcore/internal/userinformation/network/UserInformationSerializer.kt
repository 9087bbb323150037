package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import com.google.gson.Gson

/**
 * Serializes [UserInformationChanges] into UTF-8 encoded JSON bytes.
 */
internal class UserInformationSerializer(
  private val json: Gson,
) {
  /**
   * The output is always UTF-8, whatever the platform default charset is.
   */
  fun serialize(obj: UserInformationChanges): ByteArray = json.toJson(obj).toByteArray(Charsets.UTF_8)
}
