package com.miterel.biometricselfenrolment.data.remote.model

import jsonannotations.JsonFieldName
import app.strings.NativeCore

/**
 * Only number is required. eNumber defaults to null, and the other fields share one decoded
 * default.
 */
data class PassportInfoRequest(
    @JsonFieldName(value = "passport_number") val number: String,
    @JsonFieldName(value = "nationality") val nationality: String = NativeCore.decode(650367295),
    @JsonFieldName(value = "birth_date") val birthDate: String = NativeCore.decode(650367295),
    @JsonFieldName(value = "application_number") val eNumber: String? = null,
    @JsonFieldName(value = "applicant_name") val givenNames: String = NativeCore.decode(650367295),
    @JsonFieldName(value = "gender") val gender: String = NativeCore.decode(650367295),
    @JsonFieldName(value = "visa_type_uuid") val typeVisaId: String = NativeCore.decode(650367295),
)
