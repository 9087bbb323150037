package app.applicant

import app.session3.EnrollmentState
import app.ui2.BaseViewModel

/** A view model of the Hilt map that holds the applicant's enrolment state. */
class ApplicantStateHolder(@JvmField val enrollmentState: EnrollmentState) : BaseViewModel()
