package app.net

import com.miterel.biometricselfenrolment.data.remote.model.AuditBody
import com.miterel.biometricselfenrolment.data.remote.model.BribetraQualityChecksBody
import com.miterel.biometricselfenrolment.data.remote.model.CheckEmailEligibilityRequest
import com.miterel.biometricselfenrolment.data.remote.model.ChecksumResponse
import com.miterel.biometricselfenrolment.data.remote.model.DeviceCalibrationsRequest
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryRequest
import com.miterel.biometricselfenrolment.data.remote.model.FingerInfoRequest
import com.miterel.biometricselfenrolment.data.remote.model.HajjInquireRequest
import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportBody
import com.miterel.biometricselfenrolment.data.remote.model.LoginRequest
import com.miterel.biometricselfenrolment.data.remote.model.LoginResponse
import com.miterel.biometricselfenrolment.data.remote.model.MofaQualityRequest
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest
import com.miterel.biometricselfenrolment.data.remote.model.PassportInfoRequest
import com.miterel.biometricselfenrolment.data.remote.model.PaymentCheckoutRequest
import com.miterel.biometricselfenrolment.data.remote.model.QuestionnaireSubmitRequest
import com.miterel.biometricselfenrolment.data.remote.model.SubmitRequest
import com.miterel.biometricselfenrolment.data.remote.model.UpdateCrmTicket
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessRequest
import com.miterel.biometricselfenrolment.data.remote.model.VoucherRequest
import com.miterel.biometricselfenrolment.domain.model.audit.AuditStep
import com.google.gson.Gson
import java.security.MessageDigest
import java.util.Base64
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import stubs.enrolment.EnrolmentServer

/**
 * The REST side of the screen jobs: the app's ApiService, as ApiClient builds it, against the
 * enrolment server stand-in on loopback (its base URL through the enrolment.base_url setting).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EnrolmentApiTest {

    private lateinit var server: EnrolmentServer
    private lateinit var api: ApiService
    /** The token and checksum that the app's AuthInterceptor keeps and sends (it needs the app's storage; this runs on a plain Application). */
    private var bearer: String? = null
    private var checksum: String? = null

    @Before
    fun startServer() {
        server = EnrolmentServer(EnrolmentServer.defaultConfig()).start(0)
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl())
        api = ApiClient.create(Interceptor { chain ->
            val request = chain.request().newBuilder()
            bearer?.let { request.header("Authorization", "Bearer $it") }
            val response = chain.proceed(request.build())
            if (response.isSuccessful) {
                Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), ChecksumResponse::class.java)
                    ?.checksumAppNumber?.let { checksum = it }
            }
            response
        })
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(ApiClient.BASE_URL_SETTING)
    }

    private fun httpStatus(call: suspend () -> Any?): Int =
        try {
            runBlocking { call() }
            200
        } catch (e: HttpException) {
            e.code()
        }

    private fun challengeOf(verifier: String): String =
        Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

    /** J11: code request, the code from the outbox, verification, then the token exchange. */
    private suspend fun logIn(email: String): LoginResponse {
        val verifier = "verifier-$email-0123456789abcdefghijklmnopqrstuvwxyz"
        api.requestPasswordlessOtp(OTPSRequest(email, "email", "S256", challengeOf(verifier)), "", "").close()
        val token = api.verifyPasswordless(
            VerifyPasswordlessRequest(email, server.codeSentTo(email)!!, verifier), "en", "tx-1", "bio-1", "robolectric"
        ).token
        val login = api.login(LoginRequest("passwordless", email, token, verifier, null))
        bearer = login.accessToken
        return login
    }

    /** J24: the passport details are validated; the answer's checksum goes with the submission. */
    private suspend fun validateApplicant(passport: String) {
        bearer = api.validatePassportInfo(
            PassportInfoRequest(passport, "AAA", "1990-01-01", "E-1", "Applicant", "M", "vt-work")
        ).accessToken
    }

    /** J35: the enrolment of a validated applicant; returns its uuid. */
    private suspend fun submitEnrolment(passport: String, checksum: String? = this.checksum): String {
        val response = api.submitEnrollment(
            SubmitRequest(
                email = "applicant@example.org", firstName = "First", familyName = "Family",
                passportNumber = passport, passportDataSource = "NFC", passportExpiryDate = "2030-01-01",
                birthDate = "1990-01-01", gender = "M", nationality = "AAA", countryId = 1, embassyId = 10,
                checksumAppNumber = checksum, applicantUuid = "applicant-1"
            )
        )
        bearer = response.accessToken
        return response.enrollmentUuid!!
    }

    @Test
    fun updateCheckAndLoginByEmailCode() = runBlocking {
        assertTrue(api.checkForUpdate("android", "app", "1.9.0").mandatory!!)
        val current = api.checkForUpdate("android", "app", "2.8.1")
        assertFalse(current.update)
        assertFalse(api.getPowSettings().powEnabled)

        val login = logIn("applicant@example.org")
        assertEquals(listOf("vt-work", "vt-visit"), login.visaTypes.map { it.uuid })
        assertEquals(10, login.embassyInfo[0].embassyList[0].embassyId)
        assertNull(login.license)
        assertFalse(login.isHajjRepresentative)

        // A wrong code is refused and issues nothing.
        api.requestPasswordlessOtp(OTPSRequest("other@example.org", "email", "plain", "v"), "", "").close()
        assertEquals(422, httpStatus { api.verifyPasswordless(VerifyPasswordlessRequest("other@example.org", "000000x", "v"), "en", "t", "b", "m") })
    }

    @Test
    fun eligibilityPerEmbassyAndVisaTypeAndCalibration() = runBlocking {
        logIn("calibration@example.org")
        assertFalse(api.checkEnrollmentEligibility("10").calibrationRequired)
        assertEquals(417, httpStatus { api.checkEnrollmentEligibility("20") })
        assertEquals(404, httpStatus { api.checkEnrollmentEligibility("99") })
        // Embassy 11 takes only visit visas: once a work visa is validated, it is not eligible.
        validateApplicant("P-ELIG")
        assertEquals(417, httpStatus { api.checkEnrollmentEligibility("11") })

        bearer = api.checkCalibrationEligibility(CheckEmailEligibilityRequest("calibration@example.org")).accessToken
        api.submitDeviceCalibrations(DeviceCalibrationsRequest("calibration-bytes"))
        assertEquals("calibration-bytes", logIn("calibration@example.org").calibrationData)

        logIn("applicant@example.org")
        assertEquals(422, httpStatus { api.checkCalibrationEligibility(CheckEmailEligibilityRequest("applicant@example.org")) })
        bearer = null
        assertEquals(401, httpStatus { api.checkEnrollmentEligibility("10") })
    }

    @Test
    fun enrolmentSubmissionInquiriesAndSummary() = runBlocking {
        logIn("applicant@example.org")
        assertEquals(422, httpStatus { api.validatePassportInfo(PassportInfoRequest("P-1", "ZZZ", "1990-01-01", "E-1", "A", "M", "vt-work")) })
        assertEquals(422, httpStatus { api.validatePassportInfo(PassportInfoRequest("P-1", "AAA", "1990-01-01", null, "A", "M", "vt-work")) })
        validateApplicant("P-1")
        assertEquals(422, httpStatus { submitEnrolment("P-1", "forged") })
        val uuid = submitEnrolment("P-1")
        val pending = api.getPendingPayments("P-1", "AAA")
        assertEquals(uuid, pending.enrollmentUuid)
        assertNull(api.getPendingPayments("P-2", "AAA").enrollmentUuid)

        assertFalse(api.inquireEnrollment(HajjInquireRequest("AAA", "P-1")).hasValidEnrollment)
        val list = api.inquireEnrollmentList(HajjInquireRequest("AAA", "P-1")).enrollments
        assertEquals(listOf(uuid), list.map { it.enrollmentUuid })
        assertEquals("Work", list[0].visaType)

        val summary = api.getEnrollmentSummary(EnrollmentSummaryRequest(uuid))
        assertEquals("115.00", summary.invoice.total)
        assertEquals("P-1", summary.summary.passportNumber)
        // A validated passport that holds a settled enrolment can't be validated again.
        server.pay(api.checkout(paymentFor(uuid, "115.00")).id)
        assertEquals(422, httpStatus { validateApplicant("P-1") })
    }

    private fun paymentFor(enrolment: String, amount: String) = PaymentCheckoutRequest(amount, "City", 1, "12345",
        "State", "Street 1", null, null, "applicant@example.org", "First", "Family", enrolment, "+100000000")

    @Test
    fun paymentIsUnpaidUntilPaidAndVouchersRedeemOnce() = runBlocking {
        logIn("applicant@example.org")
        validateApplicant("P-3")
        val first = submitEnrolment("P-3")
        assertEquals(422, httpStatus { api.checkout(paymentFor(first, "1.00")) })
        val checkoutId = api.checkout(paymentFor(first, "115.00")).id
        assertFalse(api.getPaymentStatus(checkoutId).isSuccessful)
        server.pay(checkoutId)
        val paid = api.getPaymentStatus(checkoutId)
        assertTrue(paid.isSuccessful)
        assertEquals(first, paid.merchantTransactionId)
        assertTrue(api.inquireEnrollment(HajjInquireRequest("AAA", "P-3")).hasValidEnrollment)

        validateApplicant("P-4")
        val second = submitEnrolment("P-4")
        assertEquals(422, api.redeemVoucher(VoucherRequest(second, "NO-SUCH-VOUCHER")).code())
        assertEquals(200, api.redeemVoucher(VoucherRequest(second, "VOUCHER-0001")).code())
        assertNull(api.getPendingPayments("P-4", "AAA").enrollmentUuid)
        validateApplicant("P-5")
        val third = submitEnrolment("P-5")
        assertEquals(422, api.redeemVoucher(VoucherRequest(third, "VOUCHER-0001")).code())
    }

    @Test
    fun uploadsQuestionnaireAndSupportTickets() = runBlocking {
        val image = byteArrayOf(1, 2, 3, 4, 5)
        logIn("applicant@example.org")
        val uploaded = api.uploadFile(1, MultipartBody.Part.createFormData("file", "report.png", image.toRequestBody("image/png".toMediaType())))
        assertTrue(uploaded.result.isSuccess)
        assertArrayEquals(image, server.upload(uploaded.attachmentUuid))
        assertNotNull(api.submitQuestionnaire(QuestionnaireSubmitRequest()).applicantUuid)

        bearer = null
        val lookups = api.getHelpAndSupportLookups()
        assertEquals(listOf(10, 11, 20), lookups.embassies.map { it.id })
        fun ticket(category: Int) = HelpAndSupportBody(arrayListOf(uploaded.attachmentUuid), category, 11, 111, "c", "details",
            "applicant@example.org", 10, "First", "Family", "P-1", "2030-01-01", null, "AAA")
        assertEquals(422, httpStatus { api.submitSupportRequest(ticket(9)) })
        val created = api.submitSupportRequest(ticket(1))
        assertFalse(created.existStatus!!)
        assertEquals("open", api.getTicketStatus(created.ticketNumber!!).status)
        assertTrue(api.submitSupportRequest(ticket(1)).existStatus!!)
        api.updateSupportTicket(UpdateCrmTicket("more details", created.ticketId))
        assertEquals("updated", api.getTicketStatus(created.ticketNumber!!).status)
        assertEquals(404, httpStatus { api.getTicketStatus(1) })
    }

    @Test
    fun fingerprintQualityChecks() = runBlocking {
        logIn("applicant@example.org")
        fun finger(position: String, minutiae: Int, nfiq: Int?) =
            FingerInfoRequest("fingerprint", position, "d2Nx", minutiae, 500, 400, 80, nfiq)
        val good = api.checkFingerprintQuality(MofaQualityRequest("P-1", "AAA", listOf(finger("RIGHT_THUMB", 40, 1))))
        assertTrue(good.fingersQualityCheckStatus)
        val poor = api.checkFingerprintQuality(MofaQualityRequest("P-1", "AAA", listOf(finger("RIGHT_THUMB", 40, 1), finger("LEFT_THUMB", 3, null))))
        assertFalse(poor.fingersQualityCheckStatus)
        assertTrue(poor.errorMessage.contains("LEFT_THUMB"))

        val sdk = api.checkBribetraQuality(BribetraQualityChecksBody(2, listOf(
            BribetraQualityChecksBody.Finger("RIGHT_INDEX", "d2Nx"), BribetraQualityChecksBody.Finger("LEFT_INDEX", "%%")), "CONTACTLESS"))
        assertEquals(listOf(true, false), sdk.fingers.map { it.accepted })
    }

    /** J36: each step's audit goes out with the audit token that the login handed out. */
    @Test
    fun auditsNeedTheAuditTokenAndAreKept() = runBlocking {
        val login = logIn("applicant@example.org")
        fun audit(step: AuditStep) = AuditBody("mobile", null, null, "android", null, null, 200, "2026-01-01T00:00:00Z",
            "2026-01-01T00:00:05Z", 5000, "SUCCESS", step, null)
        assertEquals(401, api.submitAudit(audit(AuditStep.FACE_CAPTURE)).code())
        bearer = login.auditAccessToken
        assertEquals(201, api.submitAudit(audit(AuditStep.SCAN_PASSPORT)).code())
        assertEquals(listOf("SCAN_PASSPORT"), server.audits().map { it["step_name"].asString })
        assertEquals(400, api.submitAudit(audit(AuditStep.FACE_CAPTURE).copy(status = "")).code())
    }
}
