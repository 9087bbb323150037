package com.miterel.biometricselfenrolment.presentation.visatype

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.session3.EnrollmentState
import app.ui2.InfoDialogFragment
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.EmbassyCountryResponse
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintValidationType
import com.miterel.biometricselfenrolment.domain.model.Embassy
import com.miterel.biometricselfenrolment.domain.model.VisaType
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import com.miterel.biometricselfenrolment.presentation.introcalibration.IntroCalibrationActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import visatype.VisaTypeViewModel

/**
 * Joined to its host: the visa type screen, with the view model that the service component
 * builds (provider 32) where Hilt would keep it, submits a signed-in applicant's embassy. An
 * embassy that offers no visa type is refused (417): the ineligible dialog shows, and its
 * contact-support link opens the contact form. The server's eligibility answer for an embassy that
 * requires calibration opens the calibration intro.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class VisaTypeActivityTest {
    @get:Rule
    val server = Start.Server()

    @Test
    fun anIneligibleEmbassyShowsWhyAndAnEligibleOneOpensTheCalibrationIntro() {
        val app = Start.app()
        server.logIn("applicant@example.org")
        EnrollmentState.selectedDocuments = listOf(VisaType("Visit", "vt-visit", false, false, emptyList(), false, false, 0.0))
        val screen = Start.screen(Intent(app, VisaTypeActivity::class.java), VisaTypeActivity::class.java, VisaTypeViewModel::class.java, 32)

        val refused = Embassy(EmbassyCountryResponse(2, "Country B", FingerprintValidationType.NFIQ1, emptyList()), "Embassy B1", 20, 0.0)
        runBlocking { screen.submitVisaType(refused, "") }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen.supportFragmentManager.findFragmentByTag(InfoDialogFragment::class.java.name) as InfoDialogFragment).requireView()
        assertEquals(screen.getString(R.string.ineligibleMsg), dialog.findViewById<TextView>(R.id.dialogMessage).text.toString())
        dialog.findViewById<View>(R.id.dialogHelpLink).performClick()
        assertEquals(ContactUsFormActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        val embassy = Embassy(EmbassyCountryResponse(1, "Country A", FingerprintValidationType.NFIQ1, emptyList()), "Embassy A2", 11, 5.0)
        runBlocking { screen.submitVisaType(embassy, "") }
        assertEquals(IntroCalibrationActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aYesToAPreviousVisaShowsItsDetailsAndALaterNoClearsThePassportAnswer() {
        val app = Start.app()
        server.logIn("applicant@example.org")
        EnrollmentState.selectedDocuments = listOf(VisaType("Visit", "vt-visit", false, false, emptyList(), false, false, 0.0))
        val screen = Start.screen(Intent(app, VisaTypeActivity::class.java), VisaTypeActivity::class.java, VisaTypeViewModel::class.java, 32)
        val refused = Embassy(EmbassyCountryResponse(2, "Country B", FingerprintValidationType.NFIQ1, emptyList()), "Embassy B1", 20, 0.0)

        screen.binding.yesRadio.performClick()
        assertEquals(View.VISIBLE, screen.binding.previousVisaQuestion.visibility)
        assertEquals(View.VISIBLE, screen.binding.previousVisaDetails.visibility)
        screen.binding.previousVisaCheckbox.performClick()
        runBlocking { screen.submitVisaType(refused, "") }
        assertEquals(true, EnrollmentState.passportVerified)

        screen.binding.noRadio.performClick()
        runBlocking { screen.submitVisaType(refused, "") }
        assertEquals(false, EnrollmentState.passportVerified)
    }

    @Test
    fun aServerListWithNoVisaTypeLeavesTheScreenOpen() {
        val app = Start.app()
        server.logIn("applicant@example.org")
        EnrollmentState.selectedDocuments = emptyList()
        val screen = Start.screen(Intent(app, VisaTypeActivity::class.java), VisaTypeActivity::class.java, VisaTypeViewModel::class.java, 32)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, screen.isFinishing)
    }
}
