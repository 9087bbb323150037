/*
 * Fallback deactivation listener that only logs each outcome as a warning.
 */
package com.peltara.sdkcoresecurity.internal.deactivation

import app.strings.NativeCore
import com.peltara.sdkcoresecurity.SdkErrorType
import org.slf4j.LoggerFactory

class LoggingDeactivationListener : SdkCoreSecurityDeactivationListener {
    private val logger = LoggerFactory.getLogger(LoggingDeactivationListener::class.java)

    override fun onDeactivationSuccess() {
        logger.warn(NativeCore.d(1526836728), NativeCore.d(1626040203))
    }

    override fun onDeactivationFailure(type: SdkErrorType) {
        // The failure message gets the enum name of the error type as its last argument.
        logger.warn(NativeCore.d(527945686), NativeCore.d(1547453606), type.name)
    }
}
