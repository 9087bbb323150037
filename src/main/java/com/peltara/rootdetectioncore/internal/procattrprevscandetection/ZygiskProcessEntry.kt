/*
 * Wraps one matched scan line as a process name and compares entries by that name alone, so equal
 * names give equal entries and the same hash.
 */
package com.peltara.rootdetectioncore.internal.procattrprevscandetection

import app.strings.NativeCore.decode

class ZygiskProcessEntry(private val processName: String) {
    fun getProcessName(): String {
        return processName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZygiskProcessEntry) return false

        return processName == other.processName
    }

    override fun hashCode(): Int {
        return processName.hashCode()
    }

    override fun toString(): String {
        return decode(849478301) + this.processName + decode(1698001273)
    }
}
