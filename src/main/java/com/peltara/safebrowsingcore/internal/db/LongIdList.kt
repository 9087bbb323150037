/*
 * Holds a list of ids, and toString places the list between two fixed strings.
 */
package com.peltara.safebrowsingcore.internal.db

import app.strings.NativeCore

data class LongIdList(val ids: List<Long>) {
  override fun toString(): String = NativeCore.decode(1503425501) + ids + NativeCore.decode(396097644)
}
