package com.peltara.securednssessioncore.internal

import m3.b_2

/**
 * Every field defaults to null. SessionPayload() is therefore the empty session: its null
 * sessionId forces a reload and its null expiresAt reads as expired.
 */
data class SessionPayload(
    @b_2("sessionId")
    val sessionId: String? = null,
    @b_2("deviceId")
    private val deviceId: String? = null,
    @b_2("tenantId")
    private val tenantId: String? = null,
    @b_2("groupId")
    private val groupId: String? = null,
    @b_2("userAgent")
    private val userAgent: String? = null,
    @b_2("dohAddress")
    val dohAddress: String? = null,
    @b_2("dotAddress")
    private val dotAddress: String? = null,
    @b_2("createdAt")
    private val createdAt: String? = null,
    @b_2("updatedAt")
    private val updatedAt: String? = null,
    @b_2("expiresAt")
    val expiresAt: String? = null,
    @b_2("safeBrowsingAddress")
    val safeBrowsingAddress: String? = null
)
