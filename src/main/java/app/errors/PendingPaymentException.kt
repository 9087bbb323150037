package app.errors

import com.miterel.biometricselfenrolment.data.remote.model.PendingPaymentErrorResponse
import java.io.IOException

/** The applicant has a payment to complete first (business error BIO-506). */
class PendingPaymentException(@JvmField val response: PendingPaymentErrorResponse?) : IOException()
