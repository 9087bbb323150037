package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2
import app.strings.NativeCore

/**
 * expiresIn and createdAt have no default; accessToken and services may be null.
 */
data class ServicesResponse (
	@b_2("access_token") val accessToken: String? = null,
	@b_2("token_type") val tokenType: String = NativeCore.d(1498967117),
	@b_2("expires_in") val expiresIn: Long,
	@b_2("scope") val scope: String = NativeCore.d(1498967117),
	@b_2("created_at") val createdAt: Long,
	@b_2("services") val services: List<ServiceDetailResponse>?,
)
