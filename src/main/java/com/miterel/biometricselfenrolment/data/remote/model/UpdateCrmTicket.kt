/*
 * Pairs a ticket_id with additional_details under those JSON keys.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Both default to null, so either can be left out.
 */
data class UpdateCrmTicket(
    @SerializedName("additional_details")
    val additionalDetails: String? = null,
    @SerializedName("ticket_id")
    val ticketId: String? = null
)
