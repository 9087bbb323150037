/*
 * Holds a country's numeric id and its name as one immutable value.
 */
package com.miterel.biometricselfenrolment.data.remote.model

data class ActiveCountry(
    val countryId: Int,
    val countryName: String
)
