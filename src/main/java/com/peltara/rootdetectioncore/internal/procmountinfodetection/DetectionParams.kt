package com.peltara.rootdetectioncore.internal.procmountinfodetection

import app.strings.NativeCore

class DetectionParams(
    val rules: ArrayList<MountInfoRecord>,
    var telemetryControl: MountFlagsRecord
) {

    /**
     * Equality covers both fields. telemetryControl is a var, so changing it changes equals
     * and hashCode for an instance already held in a hash set or map.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetectionParams) return false
        if (rules != other.rules) return false
        if (telemetryControl != other.telemetryControl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = rules.hashCode()
        result = 31 * result + telemetryControl.hashCode()
        return result
    }

    override fun toString(): String {
        // The text around each field comes from NativeCore.lookup calls, not from string literals.
        return "${NativeCore.lookup(2084670113)}$rules${NativeCore.lookup(2018910953)}$telemetryControl${NativeCore.lookup(434937580)}"
    }
}
