package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * parameterErrors is typed Any, so callers must check its runtime type before using it.
 */
data class Result(
    @b_2("code")
    val code: String,
    @b_2("description")
    val description: String,
    @b_2("parameterErrors")
    val parameterErrors: Any
)
