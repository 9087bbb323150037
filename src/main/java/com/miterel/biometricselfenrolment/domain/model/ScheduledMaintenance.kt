/*
 * Holds a maintenance window as two optional strings, read by Gson from JSON keys from and to.
 */
package com.miterel.biometricselfenrolment.domain.model

import com.google.gson.annotations.SerializedName

data class ScheduledMaintenance
	(
	@field:SerializedName("from") val from: String? = null,
	@field:SerializedName("to") val to: String? = null
)
