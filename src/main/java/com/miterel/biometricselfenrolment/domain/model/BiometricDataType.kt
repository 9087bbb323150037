package com.miterel.biometricselfenrolment.domain.model

import m3.b_2

/**
 * Each b_2 string equals its value string. Keep the two in step when renaming, because the
 * constant names differ from both.
 */
internal enum class BiometricDataType(
    val value: String
) {
    @b_2("Fingerprint")
    FINGERPRINT("Fingerprint"),

    @b_2("ApplicantPhoto")
    APPLICANT_PHOTO("ApplicantPhoto"),

    @b_2("ApplicantThumbnailPhoto")
    APPLICANT_THUMBNAIL_PHOTO("ApplicantThumbnailPhoto"),

    @b_2("PassportCopy")
    PASSPORT_COPY("PassportCopy"),

    @b_2("MrzData")
    MRZ_DATA("MrzData"),

    @b_2("FaceMedicalReport")
    FACE_MEDICAL_REPORT("FaceMedicalReport"),

    @b_2("FingerprintsMedicalReport")
    FINGERPRINTS_MEDICAL_REPORT("FingerprintsMedicalReport"),

    @b_2("FaceExceptionImage")
    FACE_EXCEPTION_IMAGE("FaceExceptionImage"),

    @b_2("FingerprintsExceptionImage")
    FINGERPRINTS_EXCEPTION_IMAGE("FingerprintsExceptionImage")
}
