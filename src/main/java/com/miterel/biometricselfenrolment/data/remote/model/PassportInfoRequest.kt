/*
 * Passport details request body in which only number must be supplied. eNumber may be null, and
 * the other strings all default to NativeCore.decode(650367295). SerializedName renames keys, so
 * eNumber becomes application_number and typeVisaId becomes visa_type_uuid.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class PassportInfoRequest(
    @SerializedName(value = "passport_number") val number: String,
    @SerializedName(value = "nationality") val nationality: String = NativeCore.decode(650367295),
    @SerializedName(value = "birth_date") val birthDate: String = NativeCore.decode(650367295),
    @SerializedName(value = "application_number") val eNumber: String? = null,
    @SerializedName(value = "applicant_name") val givenNames: String = NativeCore.decode(650367295),
    @SerializedName(value = "gender") val gender: String = NativeCore.decode(650367295),
    @SerializedName(value = "visa_type_uuid") val typeVisaId: String = NativeCore.decode(650367295),
)
