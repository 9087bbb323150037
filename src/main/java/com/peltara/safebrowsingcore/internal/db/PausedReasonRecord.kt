/*
 * One paused-reason row: the reason type, its count and the related ids, with toString joining the
 * fields between fixed strings.
 */
package com.peltara.safebrowsingcore.internal.db

import metrics.SafeBrowsingPausedReason
import app.strings.NativeCore

data class PausedReasonRecord(
  val reasonType: SafeBrowsingPausedReason.SafeBrowsingPausedReasonType,
  val count: Int,
  val ids: LongIdList
) {
  override fun toString(): String = NativeCore.decode(1994844073) + reasonType +
      NativeCore.decode(2092377962) + count + NativeCore.decode(378051490) + ids +
      NativeCore.decode(115874565)
}
