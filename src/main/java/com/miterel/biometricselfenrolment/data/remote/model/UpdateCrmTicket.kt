package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Both fields default to null, so UpdateCrmTicket() with neither set is valid.
 */
data class UpdateCrmTicket(
    @b_2("additional_details")
    val additionalDetails: String? = null,
    @b_2("ticket_id")
    val ticketId: String? = null
)
