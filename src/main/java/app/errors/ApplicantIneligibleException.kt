package app.errors

import java.io.IOException

/** The applicant may not enrol yet (BIO-420); code is the number of days to wait. */
class ApplicantIneligibleException(@JvmField val code: String) : IOException(code)
