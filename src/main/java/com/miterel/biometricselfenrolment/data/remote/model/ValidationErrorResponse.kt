/*
 * Wraps one validation error message, set to a fixed decoded text when none is given.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import app.strings.NativeCore

data class ValidationErrorResponse(
    var error: String = NativeCore.decode(854504324)
) {
    override fun toString(): String {
        return NativeCore.decode(1020614838) + error + NativeCore.decode(162550595)
    }
}
