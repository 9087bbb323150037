/*
 * Forwards VellaLio threat state changes to the SDK-wide threat listener, dropping any threat the
 * ThreatFilter does not treat as warnable; status notifications are ignored.
 */
package com.peltara.sdkcoresecurity.internal.vellalio

import com.peltara.vellalio.VellaLioListener
import com.peltara.vellalio.VellaLioStatus
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStarter
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.peltara.threatcore.IThreatData
import com.peltara.threatcore.filter.ThreatFilter
import com.peltara.threatcore.model.ThreatData

internal class SdkVellaLioListener : VellaLioListener {
    private val threatFilter = ThreatFilter()

    override fun onNotify(status: VellaLioStatus) {
        // No-op.
    }

    override fun onThreatStateChanged(data: IThreatData) {
        if (threatFilter.isWarnableThreat(data)) {
            logger.debug("[sdk-core-security] [risky-config] Threat detected: $data")

            // The cast expects each warnable IThreatData to be a ThreatData and throws
            // ClassCastException otherwise; a null listener drops the threat after it has been
            // logged.
            SdkCoreSecurityStarter.sSdkCoreSecurityThreatListener
                ?.onThreatStateChange(listOf(data as ThreatData))
        }
    }

    companion object {
        val logger: Logger = LoggerFactory.getLogger(SdkVellaLioListener::class.java)
    }
}
