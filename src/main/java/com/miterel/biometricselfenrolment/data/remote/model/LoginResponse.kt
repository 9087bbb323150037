package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

import app.strings.NativeCore

/**
 * Properties without defaults must always be supplied to the constructor. The list properties
 * default to empty but stay nullable, so callers still need a null check. accessToken and
 * tokenType share one string id, so both get the same default when omitted.
 */
data class LoginResponse(
   // OAuth Part
    @b_2("access_token") val accessToken: String = NativeCore.getString(1553985847),
    @b_2("token_type") val tokenType: String = NativeCore.getString(1553985847),
    @b_2("expires_in") val expiresIn: Long,
    @b_2("created_at") val createdAt: Long,
    @b_2("visa_types") val visaTypes: List<VisaTypeRequest>,

    val license: String?,
    @b_2("selfie_checks") val selfieChecksParams: FaceCheckParamsResponse,
    @b_2("fingerprint_scan_retries") val maxMofaChecks: Int,
    @b_2("embassies_by_country") val embassyInfo: List<EmbassyCountryResponse>,
    @b_2("billing_enabled") val billingEnabled: Boolean,
    @b_2("audit_access_token") val auditAccessToken: String,
    @b_2("reference_id") val reference_id:String? = null,
    @b_2("fingerprint_quality_checks") val fingerprintQualityChecks: FingerprintQualityChecks,
    @b_2("nationalities") val nationalities : List<Nationality>,
    @b_2("fingerprints_exception_types") val fingerprintsExceptionTypes: List<FingerprintsExceptionType>,
    @b_2("face_exception_types") val faceExceptionTypes : FaceExceptionTypes,
    @b_2("is_eligible_for_enrollment_inquiry") val isHajjRepresentative: Boolean,
    @b_2("calibration_data") val calibrationData: String? = null,
    @b_2("fingerprint_quality_check_server_side")
    val fingerprintQualityCheckServerSide: Boolean = false,
    @b_2("fingerprint_quality_check_server_retry_count")
    val fingerprintQualityCheckServerRetryCount: Int = 1,
    @b_2("block_email_device_cause_list")
    val blockEmailDeviceCauseList: List<String>? = listOf(),
    @b_2("currency") val currency: String,
    @b_2("entry_types")
    val entryTypes: List<NameAndCode>? = listOf(),
    @b_2("marital_status")
    val maritalStatus: List<NameAndCode>? = listOf(),
    @b_2("passport_types")
    val passportTypes: List<NameAndCode>? = listOf(),
    @b_2("relative_relation")
    val relativeRelation: List<NameAndCode>? = listOf(),
    @b_2("sector_type")
    val sectorType: List<NameAndCode>? = listOf(),
    @b_2("age_exception_less_than_years")
    val ageExceptionLessThanYears: Int? = null,
    @b_2("age_exception_equal_or_above_years")
    val ageExceptionEqualOrAboveYears: Int? = null
) {
    companion object {
        const val DEFAULT_MAX_MOFA_CHECKS = 0

        /**
         * The companion's init runs when LoginResponse is initialized, before any constructor
         * call, so the registration happens before the default arguments call getString.
         */
        init {
            // Registers this class with the string table used by getString
            NativeCore.register(LoginResponse::class.java, 217)
        }
    }
}
