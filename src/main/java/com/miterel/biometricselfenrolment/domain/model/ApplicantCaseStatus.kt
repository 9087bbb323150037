/*
 * Normal, or one kind of case; face plus fingers has its own value.
 */
package com.miterel.biometricselfenrolment.domain.model

enum class ApplicantCaseStatus {
    Normal,
    AgeCase,
    FaceCase,
    FingersCase,
    FaceCaseAndFingersCase,
}
