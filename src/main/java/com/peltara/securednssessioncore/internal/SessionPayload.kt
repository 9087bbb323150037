/*
 * Holds the session JSON returned by the service, mapped field by field through the SerializedName
 * keys when Gson parses the response.
 */
package com.peltara.securednssessioncore.internal

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so SessionPayload() is the empty session used
 * before loading and after invalidation. Only sessionId, dohAddress, expiresAt and
 * safeBrowsingAddress are public, and expiresAt stays a string that SessionManager parses.
 */
data class SessionPayload(
    @SerializedName("sessionId")
    val sessionId: String? = null,
    @SerializedName("deviceId")
    private val deviceId: String? = null,
    @SerializedName("tenantId")
    private val tenantId: String? = null,
    @SerializedName("groupId")
    private val groupId: String? = null,
    @SerializedName("userAgent")
    private val userAgent: String? = null,
    @SerializedName("dohAddress")
    val dohAddress: String? = null,
    @SerializedName("dotAddress")
    private val dotAddress: String? = null,
    @SerializedName("createdAt")
    private val createdAt: String? = null,
    @SerializedName("updatedAt")
    private val updatedAt: String? = null,
    @SerializedName("expiresAt")
    val expiresAt: String? = null,
    @SerializedName("safeBrowsingAddress")
    val safeBrowsingAddress: String? = null
)
