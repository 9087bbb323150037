/*
 * Carries an email, a code and a code verifier for a passwordless check. With no SerializedName,
 * any Gson serialization uses the property names as keys, including code_verifier.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import app.strings.NativeCore

data class VerifyPasswordlessRequest(
    val email: String,
    val code: String,
    val code_verifier: String
) {
    override fun toString(): String {
        return NativeCore.decode(327704824) + email + NativeCore.decode(441945793) + code +
            NativeCore.decode(980848263) + code_verifier + NativeCore.decode(1715580042)
    }
}
