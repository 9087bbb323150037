package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * count is sent as given; nothing here checks it against fingers.size.
 */
data class BribetraQualityChecksBody(
    @field:b_2("count") val count: Int,
    @field:b_2("fingers") val fingers: List<Finger>,
    @field:b_2("type_of_capture") val typeOfCapture: String
) {
    data class Finger(
        @field:b_2("position") val position: String,
        @field:b_2("raw_data") val rawData: String
    )
}
