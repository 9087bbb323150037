/*
 * Reports the device's mount info as one property. The read limit comes from the first extended
 * device settings rule whose current rule id is 1, taken from its first int value. When no such
 * rule exists the limit falls back to 0 and an error is logged. After reading, the prefs are
 * marked done and a one-entry map is returned.
 */
package com.peltara.newsroom.telemetry.reporter.configuration.scanner

import com.peltara.newsroom.storage.NewsroomPrefs
import com.peltara.os.input.LookoutFileInputFactory
import com.peltara.os.scanner.ProcMountInfoScanner
import com.peltara.policymanager.PolicyManager
import app.strings.NativeCore

class MountInfoConfigurationScanner(
  lookoutFileFactory: LookoutFileInputFactory,
  private val procMountInfoScanner: ProcMountInfoScanner,
  private val policyManager: PolicyManager,
  private val newsroomPrefs: NewsroomPrefs
) : PropertyScanner(lookoutFileFactory) {

  override fun getProperties(): Map<String, String> {

    // Example: a matching rule whose intData[0] is 4096 gives 4096L. Because also binds to
    // 0.toLong(), the error is logged only on the fallback path.
    val procMountInfoBackupLimit = policyManager.extendedDeviceSettingsRules
      .firstOrNull { it.currentRuleId == 1 }
      ?.let { it.intData[0].toInt().toLong() } ?: 0.toLong().also {
        logger.error(NativeCore.decode(369984257))
      }
    val procMountInfo = procMountInfoScanner.getProcMountInfoContent(procMountInfoBackupLimit)

    // This runs before the return whatever content was read, including with a limit of 0.
    newsroomPrefs.markDone()

    return mapOf(Pair(
      NativeCore.decode(1853618343),
      procMountInfo,
    )) as Map<String, String>
  }

}
