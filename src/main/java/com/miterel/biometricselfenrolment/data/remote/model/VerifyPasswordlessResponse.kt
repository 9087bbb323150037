/*
 * Holds the single token returned after a passwordless code check.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import app.strings.NativeCore

data class VerifyPasswordlessResponse(
    val token: String
) {
    override fun toString(): String {
        return NativeCore.decode(1121306261) + token + NativeCore.decode(264035352)
    }
}
