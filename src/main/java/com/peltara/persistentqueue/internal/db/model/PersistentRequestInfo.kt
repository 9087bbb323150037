/*
 * Holds a REST request event name and a request size; toString joins both with literal pieces
 * returned by H_2.d.
 */
package com.peltara.persistentqueue.internal.db.model

import app.strings.H_2

data class PersistentRequestInfo(val restRequestEventName: String, val requestSize: Int) {
    override fun toString(): String {
        return H_2.d(1933945063) + restRequestEventName + H_2.d(1108264579) + requestSize + H_2.d(815671222)
    }
}
