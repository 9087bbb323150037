/*
 * Carries a ticket request's number, status and timestamps, each mapped by Gson from the JSON key
 * in its annotation.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle null for any key the response omits.
 */
data class TicketRequestStatus(
    @SerializedName("created_date_time")
    val createdDateTime: String?,
    @SerializedName("number")
    val number: Int?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("updated_date_time")
    val updatedDateTime: String?
)
