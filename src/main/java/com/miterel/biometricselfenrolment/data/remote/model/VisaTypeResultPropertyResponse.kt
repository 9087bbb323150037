package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * One name and value pair; both are non-null Strings.
 */
internal data class VisaTypeResultPropertyResponse(
    @b_2("name") val name: String,
    @b_2("value") val value: String
)
