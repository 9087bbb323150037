/*
 * Carries the outcome of a config update request as a status, an optional ConfigEnvelope payload
 * and an optional message. Two results are equal when all three fields are equal.
 */
package com.peltara.deviceconfig.internal

import app.strings.NativeCore
import com.peltara.deviceconfig.ConfigEnvelope

/**
 * Represents the result from a config update request
 */
internal class UpdateResult  (@JvmField val status: ResultStatus, @JvmField val payload: ConfigEnvelope?, @JvmField val message: String?)
{
    enum class ResultStatus {
        OK,
        OK_NO_CONTENT,
        FAILURE,
        RETRY,
        FAILURE_TIMEOUT
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateResult) return false

        if (status != other.status) return false
        if (payload != other.payload) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // A null payload or message adds 0 here, which keeps hashCode consistent with equals. Two
        // results with the same status and both fields null always hash alike.
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString{
            // Strings from NativeCore.d are placed between the three fields. A null payload or
            // message is written as "null".
            append(NativeCore.d(1562614602))
            append(status)
            append(NativeCore.d(1363801503))
            append(payload)
            append(NativeCore.d(349289557))
            append(message)
            append(NativeCore.d(516184263))
        }
    }
}
