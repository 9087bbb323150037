package com.miterel.biometricselfenrolment.presentation.confirmation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.enrolment.submit.ConfirmationViewModel
import app.enrolment.submit.ViewModelStateCollector
import app.session3.EnrollmentState
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatus
import com.miterel.biometricselfenrolment.domain.model.PassportInfo
import com.miterel.biometricselfenrolment.domain.model.UserInfo
import com.miterel.biometricselfenrolment.domain.model.VisaType
import com.miterel.biometricselfenrolment.domain.model.VisaTypePropertiesResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * Joined to its host (the intent the visa form's attachments step builds), with the view
 * model that the service component builds (provider 2) where Hilt would keep it, for a signed-in
 * applicant whose passport the server has validated and who is exempt from biometrics by
 * age: confirming submits the enrolment, which the server refuses without the validation's checksum;
 * an API error from the view model is shown and leaves the screen open.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConfirmationActivityTest {
    @get:Rule
    val server = Start.Server()

    @Test
    fun confirmingSubmitsTheEnrolmentWithoutItsChecksum() {
        val screen = screen()

        screen.binding.cbAgreement.isChecked = true
        screen.binding.btnConfirm.performClick()

        // The submission reads the validation checksum under a hidden key, while AuthInterceptor keeps
        // it as checksum_app_number (README): the server refuses it, and the screen shows why.
        val end = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("applicant information was not validated"))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun anApiErrorFromTheViewModelIsShownAndTheScreenStaysOpen() {
        val screen = screen()
        @Suppress("UNCHECKED_CAST")
        val collector = ViewModelStateCollector<Any?>(screen) as FlowCollector<Any?>

        runBlocking { collector.emit(Pair(400, "refused")) }
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(screen.isFinishing)
    }

    /**
     * The screen for a signed-in applicant whose passport the server has validated and who is
     * exempt from biometrics by age.
     */
    private fun screen(): ConfirmationActivity {
        val app = Start.app()
        server.enrol("applicant@example.org", null, "vt-visit", false)
        val component = Start.component()
        // as the screens before leave them (visa type, passport check, the age exemption)
        EnrollmentState.userInfo = UserInfo("applicant@example.org", "vt-visit", "Visit", "")
        EnrollmentState.visaType = VisaType("Visit", "vt-visit", false, false, emptyList(), false, false, 0.0)
        EnrollmentState.visaTypeProperties = VisaTypePropertiesResult("vt-visit", emptyList())
        EnrollmentState.embassy = EnrollmentState.pendingUploads!![0]
        EnrollmentState.passportInfo = PassportInfo(passportNumber = "P1234567", passportNationality = "AAA", nationality = "AAA",
            birthDate = "1990-01-01", expirationDate = "2035-01-01", firstNames = "Ann", familyName = "Lee", gender = "F", imgPassportBase64 = "")
        EnrollmentState.capturedImages = ArrayList()
        component.applicantCaseStatusProvider.get().applicantCaseStatus = ApplicantCaseStatus.AgeCase
        return Start.screen(Intent(app, ConfirmationActivity::class.java).putExtra(NativeCore.decode(399431203), false),
            ConfirmationActivity::class.java, ConfirmationViewModel::class.java, 2)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
