/*
 * Gson model for the services call: token fields plus a nullable list of ServiceDetailResponse
 * entries.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

/**
 * tokenType and scope default to the same NativeCore.d(1498967117) result.
 */
data class ServicesResponse (
	@SerializedName("access_token") val accessToken: String? = null,
	@SerializedName("token_type") val tokenType: String = NativeCore.d(1498967117),
	@SerializedName("expires_in") val expiresIn: Long,
	@SerializedName("scope") val scope: String = NativeCore.d(1498967117),
	@SerializedName("created_at") val createdAt: Long,
	@SerializedName("services") val services: List<ServiceDetailResponse>?,
)
