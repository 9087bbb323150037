package app.historycache

import app.session3.EnrollmentState

/**
 * The questionnaire's remote source as the view model component builds it: the REST API (read back
 * as [api] by the applicant-uuid fetcher) and the session state.
 */
class CrashesLock(val api: Any?, val enrollmentState: EnrollmentState)
