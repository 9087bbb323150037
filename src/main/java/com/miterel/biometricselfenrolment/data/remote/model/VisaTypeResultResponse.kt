package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Unlike VisaTypeRequest.properties, this list is non-nullable.
 */
internal data class VisaTypeResultResponse(
    @b_2("uuid") val uuid: String,
    @b_2("properties") val properties: List<VisaTypeResultPropertyResponse>
)
