package com.peltara.identityprotectionhostedcore.internal.breach

import Ua.a_2
import l3.j_2

internal object BreachParser {

    fun parse(bytes: ByteArray): BreachListResponse2 {
        // Creates a new j_2 on each call. Absent fields are covered by the response getters rather
        // than checked here.
        return j_2().b(BreachListResponse2::class.java, bytes.toString(a_2.b))
    }
}
