/*
 * Holds the text a KernelSU proc mount scan produced. Equality and hash code depend on scanOutput
 * alone, so two results with the same text are equal and hash alike.
 */
package com.peltara.rootdetectioncore.internal.procmountdetection

import app.strings.NativeCore

class ProcMountScanResult(
    val scanOutput: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProcMountScanResult) return false
        if (scanOutput != other.scanOutput) return false
        return true
    }

    override fun hashCode(): Int {
        return scanOutput.hashCode()
    }

    override fun toString(): String {
        return NativeCore.decode(1553535995) + scanOutput + NativeCore.decode(2110399227)
    }
}
