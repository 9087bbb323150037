package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import l3.j_2

/**
 * Serializes [UserInformationChanges] into UTF-8 encoded JSON bytes.
 */
internal class UserInformationSerializer(
  private val json: j_2,
) {
  /**
   * The output is always UTF-8, whatever the platform default charset is.
   */
  fun serialize(obj: UserInformationChanges): ByteArray = json.i(obj).toByteArray(Charsets.UTF_8)
}
