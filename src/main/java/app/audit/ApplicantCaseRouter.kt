/*
 * Groups the case submission gateway, fingerprint quality source, authentication repository and
 * applicant case status wrapper that case routing works with, taking them all through the
 * constructor. Only four of the six constructor arguments are kept as properties.
 */
package app.audit

import app.auth2.AuthRepository
import app.auth2.PassportInfoRepository
import app.docreader.SubmitGateway
import app.quality.FingerprintQualitySource
import app.session3.EnrollmentState
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatusWrapper

class ApplicantCaseRouter(
    val caseSource: SubmitGateway,
    passportRepository: PassportInfoRepository,
    val scope: FingerprintQualitySource,
    val repository: AuthRepository,
    val caseStatus: ApplicantCaseStatusWrapper,
    enrollmentState: EnrollmentState,
)
