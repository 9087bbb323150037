/*
 * Device and location metadata sent as part of an invoice request.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.H_2

/**
 * All three fields default to the same H_2.d(1951871855) result when no value is given.
 */
data class InvoiceMetadataRequest(
    @SerializedName("device_os")
    val deviceOs: String = H_2.d(1951871855),
    @SerializedName("device_model")
    val deviceModel: String = H_2.d(1951871855),
    @SerializedName("gps_coords")
    val gpsCord: String = H_2.d(1951871855),
)
