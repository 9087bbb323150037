package com.miterel.biometricselfenrolment.presentation.inquery

import android.content.Intent
import app.session3.EnrollmentState
import app.strings.NativeCore
import com.google.gson.Gson
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.HajjInquireResponse
import com.miterel.biometricselfenrolment.presentation.inquiryresult.InquiryResultActivity
import enrollment.inquiry.EnrollmentInquiryViewModel
import model.InquiryData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EnrollmentInquiryActivityTest {
    @get:Rule
    val server = Start.Server()

    /**
     * Joined to its host: the inquiry screen, with the view model that the service component
     * builds (provider 4) where Hilt would keep it, its fields set as the screen's nationality list
     * and id field set them, asks the server about the passport of an applicant who has logged in
     * when continue is tapped, and opens the result screen with the answer: the enrolment of that
     * passport and nationality, submitted first through the app's SubmitGateway (a visa type with
     * no fee, so that it is valid), is found.
     */
    @Test
    fun continueAsksTheServerAndOpensTheResult() {
        val app = Start.app()
        server.enrol("ann@example.org", null, "vt-visit", true)
        EnrollmentState.nationality = emptyList() // the list the screen offers; none is picked from it here
        val screen = Start.screen(Intent(app, EnrollmentInquiryActivity::class.java),
            EnrollmentInquiryActivity::class.java, EnrollmentInquiryViewModel::class.java, 4)
        screen.viewModel.identityNumber = "AAA"
        screen.viewModel.identityType = "P1234567"
        screen.binding.continueButton.performClick()

        val next = Start.nextStarted(screen)
        assertEquals(InquiryResultActivity::class.java.name, next.component!!.className)
        val answer = Gson().fromJson(next.getStringExtra(NativeCore.decode(1911486724)), InquiryData::class.java).details
        assertTrue(Gson().fromJson(answer, HajjInquireResponse::class.java).hasValidEnrollment)
    }
}
