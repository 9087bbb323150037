/*
 * Holds the two strings split from a native scan result and compares them by value, so two results
 * with the same prefix and suffix are equal and hash alike.
 */
package com.peltara.rootdetectioncore.internal.pidscandetection

import app.strings.NativeCore.decode

class MiteZaResult(private val prefix: String, private val suffix: String) {
    fun getSuffix(): String {
        return suffix
    }

    fun getPrefix(): String {
        return prefix
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MiteZaResult) return false

        if (prefix != other.prefix) return false
        return suffix == other.suffix
    }

    override fun hashCode(): Int {
        var result = prefix.hashCode()
        // The hash is 31 times the prefix hash plus the suffix hash, which keeps it consistent
        // with equals over both fields.
        result = 31 * result + suffix.hashCode()
        return result
    }

    override fun toString(): String {
        return decode(359362071) + prefix + decode(38595356) + suffix + decode(1453542084)
    }
}
