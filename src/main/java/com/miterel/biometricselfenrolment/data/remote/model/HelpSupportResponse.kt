package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Only existStatus has a default. ticketNumber and ticketId must be passed, even as null.
 */
data class HelpSupportResponse(
    @b_2("exist_status") val existStatus: Boolean? = null,
    @b_2("ticket_number") val ticketNumber: Int?,
    @b_2("ticket_id") val ticketId: String?
)
