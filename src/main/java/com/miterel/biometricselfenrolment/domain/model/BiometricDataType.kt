package com.miterel.biometricselfenrolment.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName string equals its value string. Keep the two in step when renaming, because the
 * constant names differ from both.
 */
internal enum class BiometricDataType(
    val value: String
) {
    @SerializedName("Fingerprint")
    FINGERPRINT("Fingerprint"),

    @SerializedName("ApplicantPhoto")
    APPLICANT_PHOTO("ApplicantPhoto"),

    @SerializedName("ApplicantThumbnailPhoto")
    APPLICANT_THUMBNAIL_PHOTO("ApplicantThumbnailPhoto"),

    @SerializedName("PassportCopy")
    PASSPORT_COPY("PassportCopy"),

    @SerializedName("MrzData")
    MRZ_DATA("MrzData"),

    @SerializedName("FaceMedicalReport")
    FACE_MEDICAL_REPORT("FaceMedicalReport"),

    @SerializedName("FingerprintsMedicalReport")
    FINGERPRINTS_MEDICAL_REPORT("FingerprintsMedicalReport"),

    @SerializedName("FaceExceptionImage")
    FACE_EXCEPTION_IMAGE("FaceExceptionImage"),

    @SerializedName("FingerprintsExceptionImage")
    FINGERPRINTS_EXCEPTION_IMAGE("FingerprintsExceptionImage")
}
