package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2
import app.strings.H_2

/**
 * All three fields share one default, so unset values look identical.
 */
data class InvoiceMetadataRequest(
    @b_2("device_os")
    val deviceOs: String = H_2.d(1951871855),
    @b_2("device_model")
    val deviceModel: String = H_2.d(1951871855),
    @b_2("gps_coords")
    val gpsCord: String = H_2.d(1951871855),
)
