package app.net

import app.audit.FingerprintQualityChecker
import app.di.component.AppComponent
import app.di.component.ApplicantUuidFetcher
import app.historycache.CrashesLock
import app.auth2.PendingPaymentRepository
import app.session3.EnrollmentState
import app.strings.NativeCore
import com.telvenor.aaprintscanner.ActivityHandler
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.BribetraQualityChecksBody
import com.miterel.biometricselfenrolment.data.remote.model.PassportInfoRequest
import com.miterel.biometricselfenrolment.data.remote.model.PaymentCheckoutRequest
import com.miterel.biometricselfenrolment.data.remote.model.QuestionnaireSubmitRequest
import com.miterel.biometricselfenrolment.data.remote.model.SubmitRequest
import kotlinx.coroutines.runBlocking
import net.ZoomMath
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import update.UpdateChecker

/**
 * The REST side of the jobs whose screens stop before their calls (README): each endpoint group
 * through the app's ApiService as its component builds it (AuthInterceptor keeps and sends the
 * token and checksum) and the repository that the service component hands it to, against the
 * enrolment server stand-in. Groups that a job test reaches (log-in, eligibility, inquiries,
 * vouchers, support tickets, audits) are tested there.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EnrolmentApiTest {
    @get:Rule
    val server = Start.Server()

    /** J06: the update check as provider 29 builds it: an old version must update, this one need not. */
    @Test
    fun updateCheck() = runBlocking {
        val component = Start.component()
        val checker = UpdateChecker(component.apiServiceProvider.get(), component.localStorageManager(), ZoomMath())
        assertTrue(checker.checkForUpdate("app", "1.9.0").mandatory)
        assertFalse(checker.checkForUpdate("app", "2.8.1").update)
    }

    /**
     * J24, J35, J37: the validated passport's token and checksum go with the submission, whose
     * enrolment is then pending payment; its checkout stays unpaid (the gateway stand-in answers unpaid).
     */
    @Test
    fun validationSubmissionAndPayment() = runBlocking {
        server.logIn("applicant@example.org")
        val component = Start.component()
        val storage = component.localStorageManager()
        component.passportInfoRepository().submitPassportInfo(PassportInfoRequest("P-1", "AAA", "1990-01-01", "E-1", "Applicant", "M", "vt-work"))
        val uuid = component.apiServiceProvider.get().submitEnrollment(SubmitRequest(
            email = "applicant@example.org", firstName = "First", familyName = "Family", passportNumber = "P-1",
            passportDataSource = "NFC", passportExpiryDate = "2030-01-01", birthDate = "1990-01-01", gender = "M",
            nationality = "AAA", countryId = 1, embassyId = 10,
            checksumAppNumber = storage.preferences.getString("checksum_app_number", null), applicantUuid = "applicant-1"
        )).enrollmentUuid!!
        assertEquals(uuid, PendingPaymentRepository(component.apiServiceProvider.get(), storage).checkPendingPayment("P-1", "AAA").enrollmentUuid)
        val api = component.apiServiceProvider.get()
        val checkout = api.checkout(PaymentCheckoutRequest("115.00", "City", 1, "12345", "State", "Street 1", null, null,
            "applicant@example.org", "First", "Family", uuid, "+100000000"))
        assertFalse(api.getPaymentStatus(checkout.id).isSuccessful)
    }

    /** J34 and J28: the questionnaire as provider 14 submits it gives the applicant's uuid; an uploaded report is kept whole. */
    @Test
    fun questionnaireAndUpload() = runBlocking {
        server.logIn("applicant@example.org")
        val api = Start.component().apiServiceProvider.get()
        assertEquals(ApplicantUuidFetcher(CrashesLock(api, EnrollmentState()))(QuestionnaireSubmitRequest()).applicantUuid, EnrollmentState.selectedLanguage)
        assertNotNull(EnrollmentState.selectedLanguage)
        val image = byteArrayOf(1, 2, 3, 4, 5)
        val uploaded = api.uploadFile(1, MultipartBody.Part.createFormData("file", "report.png", image.toRequestBody("image/png".toMediaType())))
        assertArrayEquals(image, server.server.upload(uploaded.attachmentUuid))
    }

    /** J31's quality check as the service component builds it: each finger is accepted or not as the server judged it. */
    @Test
    fun fingerprintQualityChecks() = runBlocking {
        server.logIn("applicant@example.org")
        val component = Start.component()
        val checker = FingerprintQualityChecker(AppComponent.qualityApiService(component), component.authRepository())
        val fingers = checker.fetchFingerQualities(BribetraQualityChecksBody(2, listOf(
            BribetraQualityChecksBody.Finger(NativeCore.d(1142355261), "d2Nx"), BribetraQualityChecksBody.Finger(NativeCore.d(820781446), "%%")), "CONTACTLESS"), 1)
        assertEquals(listOf(true, false), fingers.map { it.enabled })
        // the positions, as the scanner's finger types (hidden names)
        assertEquals(listOf(ActivityHandler.CaptureProfile.FingerType.RI.ordinal, ActivityHandler.CaptureProfile.FingerType.LI.ordinal), fingers.map { it.threshold })
    }
}
