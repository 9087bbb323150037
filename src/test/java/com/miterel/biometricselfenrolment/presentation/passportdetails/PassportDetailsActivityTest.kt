package com.miterel.biometricselfenrolment.presentation.passportdetails

import android.content.Intent
import android.os.Looper
import app.ui.base2.PendingPaymentDialog
import app.passportdetails.EnrollmentViewModel
import app.passportdetails.StateCollector
import app.session3.EnrollmentState
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.domain.model.PassportInfo
import com.miterel.biometricselfenrolment.domain.model.UserInfo
import com.miterel.biometricselfenrolment.domain.model.VisaType
import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import state.CalibrationState

/**
 * Joined to its host (the intent the passport scan builds), with the view model that the
 * service component builds (provider 21) where Hilt would keep it, for a signed-in applicant:
 * continuing with the scanned passport checks for a pending payment and submits the passport;
 * a passport whose earlier enrolment waits for payment gets the pending-payment dialog instead.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PassportDetailsActivityTest {
    @get:Rule
    val server = Start.Server()

    @Test
    fun continuingSubmitsThePassportUnlessAnEnrolmentOfItWaitsForPayment() {
        val email = "applicant@example.org"
        val screen = screen(email)

        screen.binding.continueButton.performClick()
        assertEquals(IntroFaceCaptureActivity::class.java.name, Start.nextStarted(screen).component!!.className)
        assertEquals("Embassy A1", EnrollmentState.passportInfo!!.embassyName)

        server.enrol(email, "E-1", "vt-work", true)
        screen.binding.continueButton.performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.supportFragmentManager.fragments.any { it is PendingPaymentDialog }) {
                assertNull(shadowOf(screen).nextStartedActivity)
                return
            }
            Thread.sleep(50)
        }
        throw AssertionError("no pending-payment dialog shown")
    }

    @Test
    fun aSuccessfulStateClearsTheLoader() {
        val screen = screen("applicant@example.org")

        runBlocking {
            StateCollector(screen).emit(CalibrationState.InProgress)
            assertEquals(true, screen.viewModel.isLoading.value)
            StateCollector(screen).emit(CalibrationState.Starting(null))
        }

        assertEquals(false, screen.viewModel.isLoading.value)
    }

    /** The screen for a signed-in applicant with a scanned passport, as the visa type screen leaves them. */
    private fun screen(email: String): PassportDetailsActivity {
        val app = Start.app()
        server.logIn(email)
        EnrollmentState.userInfo = UserInfo(email, "vt-visit", "Visit", "")
        EnrollmentState.visaType = VisaType("Visit", "vt-visit", false, false, emptyList(), false, false, 0.0)
        EnrollmentState.embassy = EnrollmentState.pendingUploads!![0]
        EnrollmentState.passportInfo = PassportInfo(passportNumber = "P1234567", passportNationality = "AAA", nationality = "AAA",
            birthDate = "01/01/1990", expirationDate = "01/01/2035", firstNames = "Ann", familyName = "Lee", gender = "F")
        return Start.screen(Intent(app, PassportDetailsActivity::class.java), PassportDetailsActivity::class.java,
            EnrollmentViewModel::class.java, 21)
    }
}
