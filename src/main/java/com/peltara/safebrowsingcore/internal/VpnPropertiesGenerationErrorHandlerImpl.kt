/*
 * Turns each VPN property generation error into a safe-browsing paused reason and publishes it,
 * with the two known error types mapped to matching reasons.
 */
package com.peltara.safebrowsingcore.internal

import com.peltara.safebrowsingcore.SafeBrowsingPausedReason
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonPublisher
import com.peltara.vpncore.vpnproperties.VpnPropertiesGenerationErrorHandler
import com.peltara.vpncore.vpnproperties.VpnPropertiesGenerationErrorType

class VpnPropertiesGenerationErrorHandlerImpl(
    private val publisher: SafeBrowsingPausedReasonPublisher
) : VpnPropertiesGenerationErrorHandler {
    override fun onError(type: VpnPropertiesGenerationErrorType) {
        // Every error publishes exactly one paused reason, and any error type other than these two
        // is published as UNKNOWN.
        when (type) {
            VpnPropertiesGenerationErrorType.PRIVATE_IP_ADDRESS_NOT_FOUND ->
                publisher.onPausedReasonAdded(SafeBrowsingPausedReason.NO_PRIVATE_IP)
            VpnPropertiesGenerationErrorType.INVALID_LINK_PROPERTIES ->
                publisher.onPausedReasonAdded(SafeBrowsingPausedReason.INVALID_LINK_PROPERTIES)
            else ->
                publisher.onPausedReasonAdded(SafeBrowsingPausedReason.UNKNOWN)
        }
    }
}
