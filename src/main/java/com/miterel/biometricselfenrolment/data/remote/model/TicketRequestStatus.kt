package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * All four fields are nullable with no defaults, so readers must null-check each one.
 */
data class TicketRequestStatus(
    @b_2("created_date_time")
    val createdDateTime: String?,
    @b_2("number")
    val number: Int?,
    @b_2("status")
    val status: String?,
    @b_2("updated_date_time")
    val updatedDateTime: String?
)
