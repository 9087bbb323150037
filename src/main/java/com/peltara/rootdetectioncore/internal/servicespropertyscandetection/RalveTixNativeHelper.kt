/*
 * Reads system properties through a native method and returns them as a string map. It returns
 * null when the native side gives back anything other than a HashMap.
 */
package com.peltara.rootdetectioncore.internal.servicespropertyscandetection

open class RalveTixNativeHelper {
    private external fun nativeReadProperties(): Any?

    fun getProperties(): HashMap<String, String>? {
        val res: Any? = nativeReadProperties()
        if (res is HashMap<*, *>) {
            // Only the map type is checked; keys and values are assumed to be strings.
            @Suppress("UNCHECKED_CAST")
            return res as HashMap<String, String>
        }
        return null
    }
}
