package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Every field may be null; price and tax are kept as strings.
 */
data class ServiceDetailResponse(
	@b_2("identifier") val identifier: String?,
	@b_2("name") val name: String?,
	@b_2("description") val description: String?,
	@b_2("version") val version: Int?,
	@b_2("tax") val tax: String?,
	@b_2("price") val price: String?,
	@b_2("currency") val currency: String?
)
