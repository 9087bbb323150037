package com.peltara.identityprotectionhostedcore.internal.breach

import kotlin.text.Charsets
import com.google.gson.Gson

internal object BreachParser {

    fun parse(bytes: ByteArray): BreachListResponse2 {
        // Creates a new Gson on each call. Absent fields are covered by the response getters rather
        // than checked here.
        return Gson().fromJson(bytes.toString(Charsets.UTF_8), BreachListResponse2::class.java)
    }
}
