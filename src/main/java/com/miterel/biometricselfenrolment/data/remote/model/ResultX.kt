package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * parameterErrors is typed Any, so callers must cast it before reading.
 */
data class ResultX(
    @b_2("code")
    val code: String,
    @b_2("description")
    val description: String,
    @b_2("parameterErrors")
    val parameterErrors: Any
)
