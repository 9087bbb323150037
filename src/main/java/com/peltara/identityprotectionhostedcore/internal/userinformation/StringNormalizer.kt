/*
 * Replaces every occurrence of one fixed substring in a string with another fixed substring.
 */
package com.peltara.identityprotectionhostedcore.internal.userinformation

import app.strings.H_2

internal object StringNormalizer {

  fun normalize(s: String): String {
    return s.replace(
      oldValue = H_2.d(294347743),
      newValue = H_2.d(414531907),
    )
  }
}
