/*
 * Holds the server's error body. Gson reads the JSON keys errorCode and message into nullable
 * fields that stay null when a key is absent. Here errorCode is a String, while
 * IdProHostedCoreError keeps its own errorCode as an Int.
 */
package com.peltara.identityprotectionhostedcore

import app.strings.NativeCore
import com.google.gson.annotations.SerializedName

@ConsistentCopyVisibility
public data class IdProHostedCoreErrorResponse
public constructor(
    @field:SerializedName("errorCode")
    /**
     * Error code associated with the response
     */
    public val errorCode: String? = null,
    @field:SerializedName("message")
    /**
     * Message received from the response
     */
    public val message: String? = null,
) {
    override fun toString(): String {
        // A null field is appended as the text null, so its label still appears.
        return buildString {
            append(NativeCore.getString(2046955767))
            append(errorCode)
            append(NativeCore.getString(483983804))
            append(message)
            append(NativeCore.getString(1776559830))
        }
    }
}
