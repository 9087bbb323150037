package com.peltara.identityprotectionhostedcore.internal.breach

/**
 * Converts a raw JSON byte array into a [BreachListResponse].
 */
internal class BreachListParser {
    fun parseBreachList(json: ByteArray): BreachListResponse {
        // The body is decoded as UTF-8 before parsing.
        val data: String = String(json, Charsets.UTF_8)
        return com.google.gson.Gson().fromJson(data, BreachListResponse::class.java)
    }
}
