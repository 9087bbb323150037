package com.peltara.rootdetectioncore.internal.procmountinfodetection

import app.strings.NativeCore

class DetectionParams(
    val detectionControlParams: ArrayList<MountInfoRecord>,
    var telemetryControlParam: MountFlagsRecord
) {

    /**
     * Equality covers both fields. telemetryControlParam is a var, so changing it changes equals
     * and hashCode for an instance already held in a hash set or map.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetectionParams) return false
        if (detectionControlParams != other.detectionControlParams) return false
        if (telemetryControlParam != other.telemetryControlParam) return false
        return true
    }

    override fun hashCode(): Int {
        var result = detectionControlParams.hashCode()
        result = 31 * result + telemetryControlParam.hashCode()
        return result
    }

    override fun toString(): String {
        // The text around each field comes from NativeCore.lookup calls, not from string literals.
        return "${NativeCore.lookup(2084670113)}$detectionControlParams${NativeCore.lookup(2018910953)}$telemetryControlParam${NativeCore.lookup(434937580)}"
    }
}
