package com.peltara.sdkcoresecurity.internal.deactivation

import com.peltara.sdkcoresecurity.SdkErrorType

/**
 * Told of the outcome of a deactivation: success, or the error type that refused it.
 */
interface SdkCoreSecurityDeactivationListener {
    fun onDeactivationSuccess()

    fun onDeactivationFailure(type: SdkErrorType)
}
