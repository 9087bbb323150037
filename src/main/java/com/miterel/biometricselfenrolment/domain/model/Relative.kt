/*
 * Holds a relative's optional name and relationship; only fullName and relationshipId are mutable.
 */
package com.miterel.biometricselfenrolment.domain.model

data class Relative
	(
	var fullName: String? = null,
	val relationship: String? = null,
	var relationshipId: String? = null
)
