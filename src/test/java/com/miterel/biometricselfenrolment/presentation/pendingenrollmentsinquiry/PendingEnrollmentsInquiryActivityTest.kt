package com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry

import android.content.Intent
import app.strings.NativeCore
import app.symelia.PendingEnrollmentsInquiryState
import com.google.gson.Gson
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentsInquiryListResponse
import com.miterel.biometricselfenrolment.presentation.inquiryresult.InquiryResultActivity
import model.InquiryData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PendingEnrollmentsInquiryActivityTest {
    @get:Rule
    val server = Start.Server()

    /**
     * Joined to its host: the pending enrolments screen, with the view model that the service
     * component builds (provider 23) where Hilt would keep it, searches the typed passport number
     * (its nationality kept as the list's item listener keeps it) for an applicant who has logged
     * in, and opens the result screen with the answer: the enrolment of that passport and
     * nationality, submitted first through the app's SubmitGateway (one that waits for payment).
     */
    @Test
    fun theSearchOpensTheResultWithTheEnrolmentsOfThePassport() {
        val app = Start.app()
        val submitted = server.enrol("ann@example.org", "E-1", "vt-work", true)!!
        val screen = Start.screen(Intent(app, PendingEnrollmentsInquiryActivity::class.java),
            PendingEnrollmentsInquiryActivity::class.java, PendingEnrollmentsInquiryState::class.java, 23)
        screen.binding.nationalId.setText("P1234567")
        screen.viewModel.nationalId = "AAA"
        screen.binding.button.performClick()

        val next = Start.nextStarted(screen)
        assertEquals(InquiryResultActivity::class.java.name, next.component!!.className)
        assertEquals("P1234567", next.getStringExtra(NativeCore.decode(317418477)))
        val answer = Gson().fromJson(next.getStringExtra(NativeCore.decode(1911486724)), InquiryData::class.java).details
        assertEquals(listOf(submitted.enrollmentUuid), Gson().fromJson(answer, EnrollmentsInquiryListResponse::class.java).enrollments.map { it.enrollmentUuid })
    }
}
