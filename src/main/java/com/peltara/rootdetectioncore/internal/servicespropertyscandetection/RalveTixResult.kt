/*
 * Holds the service keys a scan reported. Equality and hashing depend only on the list, in order,
 * so results with the same keys in the same order are equal. toString wraps the list between two
 * fixed strings.
 */
package com.peltara.rootdetectioncore.internal.servicespropertyscandetection

import ClassRegistry.NativeCore

class RalveTixResult(val services : List<String>){

    override fun toString(): String {
        return NativeCore.decode(347830073) + services + NativeCore.decode(527505950)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RalveTixResult) {
            return false
        }

        if (services != other.services) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return services.hashCode()
    }
}
