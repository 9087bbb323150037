/*
 * Holds a hosted-core error as four optional parts: a failure reason, a numeric code, a message
 * and the server's parsed error response. All default to null, so callers set only what they know.
 */
package com.peltara.identityprotectionhostedcore

import app.strings.NativeCore

@ConsistentCopyVisibility
public data class IdProHostedCoreError
public constructor(
    val failureReason: IdProHostedCoreFailureReason? = null,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
    val errorResponse: IdProHostedCoreErrorResponse? = null,
) {
    override fun toString(): String {
        // Any null field prints as the text null between its labels.
        return "${NativeCore.getString(1303217615)}$failureReason${NativeCore.getString(414890728)}$errorCode${NativeCore.getString(1817516032)}$errorMessage${NativeCore.getString(2117365669)}$errorResponse${NativeCore.getString(406521948)}"
    }
}
