/*
 * Models the JSON body sent when submitting a visa applicant's data. Gson maps each property to a
 * snake_case key through @SerializedName. Most string defaults come from NativeCore.d with one
 * shared code, while passportDataSource uses a different code. countryId, embassyId and
 * applicantUuid have no default, so every caller must supply them. The passport expiry date, both
 * exception type ids and the face matching score are var, so they can be changed after
 * construction, and the companion's data-source constants are declared null and passed through
 * NativeCore.a when the class is initialized.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

/**
 * Represents the request body for the submission of visa applicant data.
 */
data class SubmitRequest(
    @SerializedName(value = "email")
    val email: String = NativeCore.d(225295110),


    @SerializedName(value = "first_name")
    val firstName: String = NativeCore.d(225295110),


    @SerializedName(value = "second_name")
    val secondName: String? = null,


    @SerializedName(value = "middle_name")
    val middleName: String? = null,


    @SerializedName(value = "family_name")
    val familyName: String = NativeCore.d(225295110),


    @SerializedName(value = "passport_number")
    val passportNumber: String = NativeCore.d(225295110),


    @SerializedName(value = "passport_data_source")
    val passportDataSource: String = NativeCore.d(564429157),


    @SerializedName(value = "passport_expiry_date")
    var passportExpiryDate: String = NativeCore.d(225295110),


    @SerializedName(value = "birth_date")
    val birthDate: String = NativeCore.d(225295110),


    @SerializedName(value = "gender")
    val gender: String = NativeCore.d(225295110),


    @SerializedName(value = "nationality")
    val nationality: String = NativeCore.d(225295110),


    @SerializedName(value = "application_number")
    val eNumber: String? = null,


    @SerializedName(value = "visa_type")
    val visaType: VisaTypeResultResponse? = null,


    @SerializedName(value = "country_id")
    val countryId: Int,

    @SerializedName(value = "embassy_id")
    val embassyId: Int,

    @SerializedName(value = "biometric_data")
    val biometrics: List<BiometricDataRequest>? = null,


    @SerializedName(value = "applicant_info_validation_checksum")
    val checksumAppNumber: String? = null,


    @SerializedName(value = "fingers_quality_check_checksum")
    val checksumMofa: String? = null,

    @SerializedName(value = "quality_check_total_tries_count")

    val qualityCheckTotalTriesCount: Int = 0,

    @SerializedName(value = "face_exception_type_id")
    var faceExceptionTypeId: Int? = null,

    @SerializedName(value = "fingerprint_exception_type_id")
    var fingerprintExceptionTypeId: Int? = null,

    @SerializedName(value = "face_matching_verification_score")
    var faceMatchingVerificationScore: Int = 0,

    @SerializedName(value = "passport_scanned_data")
    val scannedPassportInfo: RequestPassport? = null,

    @SerializedName(value = "applicant_uuid")
    val applicantUuid: String
) {
    // Each of the three data-source values is declared null here, so any other value it holds at
    // run time must come from the init block below.
    companion object {
        @JvmField
        val PARTIAL_DATA_SOURCE: String? = null

        @JvmField
        val CAPTURED_DATA_SOURCE: String? = null

        /**
         * Data source of data which manually entered
         */
        @JvmField
        val MANUAL_DATA_SOURCE: String? = null

        // The constant values are filled in by the native registration
        init {
            // Runs once, during static initialization of SubmitRequest, so it finishes before code
            // elsewhere can read any of the three constants; 480 is passed through unchanged.
            NativeCore.a(SubmitRequest::class.java, 480)
        }
    }
}
