package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * countryId is numeric; visaType is annotated with the key visa_type_uuid.
 */
data class InvoicePropertiesRequest(
    @b_2("country_id")
    val countryId: Int, @b_2("nationality")
    val nationality: String, @b_2("visa_type_uuid")
    val visaType: String
)
