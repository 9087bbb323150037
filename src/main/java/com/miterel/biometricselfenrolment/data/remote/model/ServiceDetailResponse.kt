/*
 * Gson model for one service entry; every field is nullable, so any missing JSON key reads as
 * null.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Tax and price are kept as strings, so callers must parse them.
 */
data class ServiceDetailResponse(
	@SerializedName("identifier") val identifier: String?,
	@SerializedName("name") val name: String?,
	@SerializedName("description") val description: String?,
	@SerializedName("version") val version: Int?,
	@SerializedName("tax") val tax: String?,
	@SerializedName("price") val price: String?,
	@SerializedName("currency") val currency: String?
)
