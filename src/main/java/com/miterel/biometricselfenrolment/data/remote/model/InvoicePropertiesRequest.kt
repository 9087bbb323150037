/*
 * Request properties: a numeric country id, a nationality and a visa type, the last written under
 * the visa_type_uuid key.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class InvoicePropertiesRequest(
    @SerializedName("country_id")
    val countryId: Int, @SerializedName("nationality")
    val nationality: String, @SerializedName("visa_type_uuid")
    val visaType: String
)
