package com.miterel.biometricselfenrolment.domain.model

import m3.b_2

/**
 * Both bounds default to null and are kept as unparsed strings.
 */
data class ScheduledMaintenance
	(
	@field:b_2("from") val from: String? = null,
	@field:b_2("to") val to: String? = null
)
