/*
 * Holds one mutable case status for callers sharing this instance; clear resets it to Normal.
 */
package com.miterel.biometricselfenrolment.domain.model

class ApplicantCaseStatusWrapper {
    var applicantCaseStatus = ApplicantCaseStatus.Normal

    fun clear() {
        applicantCaseStatus = ApplicantCaseStatus.Normal
    }
}
