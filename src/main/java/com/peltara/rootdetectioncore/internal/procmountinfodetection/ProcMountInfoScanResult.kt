/*
 * Holds what one mount-info scan produced as an immutable value with hand-written equality,
 * hashing and text form. Every constructor parameter has a default, so ProcMountInfoScanResult()
 * has null entries and path, zero counts and false flags.
 */
package com.peltara.rootdetectioncore.internal.procmountinfodetection

import app.strings.NativeCore

class ProcMountInfoScanResult(
    val entries: List<LongPair>? = null,
    val mountCount: Int = 0,
    val suspicious: Boolean = false,
    val path: String? = null,
    val durationMillis: Long = 0L,
    val truncated: Boolean = false,
) {
    /**
     * This is not a constructor parameter and is set to null here, so it is null on every instance
     * and never makes two results unequal.
     */
    val scanError: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProcMountInfoScanResult) return false
        if (entries != other.entries) return false
        if (mountCount != other.mountCount) return false
        if (suspicious != other.suspicious) return false
        if (path != other.path) return false
        if (durationMillis != other.durationMillis) return false
        if (truncated != other.truncated) return false
        if (scanError != other.scanError) return false
        return true
    }

    /**
     * Nullable properties hash as 0 when null and booleans as 1 or 0. Each is folded in with the
     * multiplier 31, in the same order that equals compares them.
     */
    override fun hashCode(): Int {
        var result = entries?.hashCode() ?: 0
        result = 31 * result + mountCount.hashCode()
        result = 31 * result + (if (suspicious) 1 else 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + durationMillis.hashCode()
        result = 31 * result + (if (truncated) 1 else 0)
        result = 31 * result + (scanError?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Places strings fetched from NativeCore.lookup by numeric key between the property
        // values, in declaration order.
        return "${NativeCore.lookup(2028838843)}$entries${NativeCore.lookup(1463794293)}$mountCount${NativeCore.lookup(1337160395)}$suspicious${NativeCore.lookup(1284295742)}$path${NativeCore.lookup(1294527566)}$durationMillis${NativeCore.lookup(1951503913)}$truncated${NativeCore.lookup(362879544)}$scanError${NativeCore.lookup(1691192511)}"
    }
}
