package app.net

import app.audit.FingerprintQualityChecker
import app.enrollment.ui3.HostVisaFormViewModel
import app.flow.FingerprintRecaptureController
import app.session3.EnrollmentState
import app.strings.NativeCore
import com.telvenor.aaprintscanner.ActivityHandler
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.BribetraQualityChecksBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The REST side of the jobs whose screens stop before their calls (README): each endpoint group
 * through the view model that the service component builds (its provider id, `Start.viewModel`),
 * where the app's ApiService and AuthInterceptor send the token, against the enrolment server
 * stand-in. Groups that a job test reaches (log-in, update check, validation, submission and
 * checkout, eligibility, inquiries, vouchers, support tickets, audits) are tested there.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EnrolmentApiTest {
    @get:Rule
    val server = Start.Server()

    /** The questionnaire as the visa form's view model (provider 14) submits it gives the applicant's uuid, kept for the submission. */
    @Test
    fun questionnaire() = runBlocking {
        server.logIn("applicant@example.org")
        val form = Start.viewModel<HostVisaFormViewModel>(14)
        assertEquals(form.submitService(form.request).applicantUuid, EnrollmentState.selectedLanguage)
        assertNotNull(EnrollmentState.selectedLanguage)
    }

    /**
     * The fingerprint capture's quality check, the one the recapture controller (provider 10) holds: each finger is
     * accepted or not as the server judged it. The server names the positions as the checker reads
     * them (hidden names; the capture's own finger names are not those, README).
     */
    @Test
    fun fingerprintQualityChecks() = runBlocking {
        server.logIn("applicant@example.org")
        val controller = Start.viewModel<FingerprintRecaptureController>(10)
        val checker = FingerprintRecaptureController::class.java.getDeclaredField("remoteSource")
            .apply { isAccessible = true }.get(controller) as FingerprintQualityChecker
        val fingers = checker.fetchFingerQualities(BribetraQualityChecksBody(2, listOf(
            BribetraQualityChecksBody.Finger(NativeCore.d(1142355261), "d2Nx"), BribetraQualityChecksBody.Finger(NativeCore.d(820781446), "%%")), "CONTACTLESS"), 1)
        assertEquals(listOf(true, false), fingers.map { it.enabled })
        // the positions, as the scanner's finger types (hidden names)
        assertEquals(listOf(ActivityHandler.CaptureProfile.FingerType.RI.ordinal, ActivityHandler.CaptureProfile.FingerType.LI.ordinal), fingers.map { it.threshold })
    }
}
