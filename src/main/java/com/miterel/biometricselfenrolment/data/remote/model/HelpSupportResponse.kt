/*
 * Gson reads the reply to a help-and-support submission into this value, and any field may be
 * null.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class HelpSupportResponse(
    @SerializedName("exist_status") val existStatus: Boolean? = null,
    @SerializedName("ticket_number") val ticketNumber: Int?,
    @SerializedName("ticket_id") val ticketId: String?
)
