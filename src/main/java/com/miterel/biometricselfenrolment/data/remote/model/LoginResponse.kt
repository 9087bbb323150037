/*
 * Holds the login reply that Gson builds from JSON by the SerializedName keys: OAuth token fields
 * plus enrolment settings such as visa types, selfie and fingerprint check parameters, embassy
 * lists and name-and-code lookup lists. The companion registers the class with NativeCore when the
 * class is initialised, so this happens before any constructor evaluates the getString defaults.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

import app.strings.NativeCore

/**
 * Several property names differ from their JSON keys, so match server fields by key. For example,
 * fingerprint_scan_retries fills maxMofaChecks and is_eligible_for_enrollment_inquiry fills
 * isHajjRepresentative. When built directly in Kotlin, omitted arguments take the listed defaults,
 * such as a server retry count of 1 and empty lookup lists.
 */
data class LoginResponse(
   // OAuth Part
    @SerializedName("access_token") val accessToken: String = NativeCore.getString(1553985847),
    @SerializedName("token_type") val tokenType: String = NativeCore.getString(1553985847),
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("visa_types") val visaTypes: List<VisaTypeRequest>,

    val license: String?,
    @SerializedName("selfie_checks") val selfieChecksParams: FaceCheckParamsResponse,
    @SerializedName("fingerprint_scan_retries") val maxMofaChecks: Int,
    @SerializedName("embassies_by_country") val embassyInfo: List<EmbassyCountryResponse>,
    @SerializedName("billing_enabled") val billingEnabled: Boolean,
    @SerializedName("audit_access_token") val auditAccessToken: String,
    @SerializedName("reference_id") val reference_id:String? = null,
    @SerializedName("fingerprint_quality_checks") val fingerprintQualityChecks: FingerprintQualityChecks,
    @SerializedName("nationalities") val nationalities : List<Nationality>,
    @SerializedName("fingerprints_exception_types") val fingerprintsExceptionTypes: List<FingerprintsExceptionType>,
    @SerializedName("face_exception_types") val faceExceptionTypes : FaceExceptionTypes,
    @SerializedName("is_eligible_for_enrollment_inquiry") val isHajjRepresentative: Boolean,
    @SerializedName("calibration_data") val calibrationData: String? = null,
    @SerializedName("fingerprint_quality_check_server_side")
    val fingerprintQualityCheckServerSide: Boolean = false,
    @SerializedName("fingerprint_quality_check_server_retry_count")
    val fingerprintQualityCheckServerRetryCount: Int = 1,
    @SerializedName("block_email_device_cause_list")
    val blockEmailDeviceCauseList: List<String>? = listOf(),
    @SerializedName("currency") val currency: String,
    @SerializedName("entry_types")
    val entryTypes: List<NameAndCode>? = listOf(),
    @SerializedName("marital_status")
    val maritalStatus: List<NameAndCode>? = listOf(),
    @SerializedName("passport_types")
    val passportTypes: List<NameAndCode>? = listOf(),
    @SerializedName("relative_relation")
    val relativeRelation: List<NameAndCode>? = listOf(),
    @SerializedName("sector_type")
    val sectorType: List<NameAndCode>? = listOf(),
    @SerializedName("age_exception_less_than_years")
    val ageExceptionLessThanYears: Int? = null,
    @SerializedName("age_exception_equal_or_above_years")
    val ageExceptionEqualOrAboveYears: Int? = null
) {
    companion object {
        /**
         * Compile-time zero, inlined where it is used, named to pair with maxMofaChecks.
         */
        const val DEFAULT_MAX_MOFA_CHECKS = 0

        /**
         * Runs once with class initialisation, which precedes the getString calls in the
         * constructor defaults.
         */
        init {
            // Registers this class with the string table used by getString
            NativeCore.register(LoginResponse::class.java, 217)
        }
    }
}
