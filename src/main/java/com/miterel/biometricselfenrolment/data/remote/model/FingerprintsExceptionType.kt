package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Exception type for fingerprints
 * 
 * @property id The ID of the exception type
 * @property name The name of the exception type
 */
data class FingerprintsExceptionType(
    @b_2("id")
    val id: Int,
    @b_2("name")
    val name: String
)
