/*
 * Wraps the raw text a memory scan produces; equality and hashing rest only on that string, and
 * toString puts it between two fixed fragments.
 */
package com.peltara.rootdetectioncore.internal.procmemscandetection

import app.strings.NativeCore

data class ProcMemScanData(val value: String) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ProcMemScanData) {
            false
        } else {
            value == other.value
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return NativeCore.d(1033548407) + value + NativeCore.d(1417698229)
    }

}
