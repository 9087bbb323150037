package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Request model for Hajj inquiry API
 */
data class HajjInquireRequest(
    @b_2("nationality")
    val nationality: String,

    @b_2("passport_number")
    val passportNumber: String
)
