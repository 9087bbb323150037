package com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry

import android.content.Intent
import app.di.component.ActivityRetainedComponent
import app.di.component.ServiceComponent
import app.strings.NativeCore
import app.symelia.PendingEnrollmentsInquiryState
import com.google.gson.Gson
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentsInquiryListResponse
import com.miterel.biometricselfenrolment.data.remote.model.PassportInfoRequest
import com.miterel.biometricselfenrolment.data.remote.model.SubmitRequest
import com.miterel.biometricselfenrolment.data.remote.model.VisaTypeResultResponse
import com.miterel.biometricselfenrolment.presentation.inquiryresult.InquiryResultActivity
import kotlinx.coroutines.runBlocking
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
     * J42, joined to its host: the pending enrolments screen, with the view model that the service
     * component builds (provider 23) where Hilt would keep it, searches the typed passport number
     * (its nationality kept as the list's item listener keeps it) for an applicant who has logged
     * in, and opens the result screen with the answer: the enrolment of that passport and
     * nationality, submitted first through the app's SubmitGateway (one that waits for payment).
     */
    @Test
    fun theSearchOpensTheResultWithTheEnrolmentsOfThePassport() {
        val app = Start.app()
        server.logIn("ann@example.org")
        val component = Start.component()
        val submitted = runBlocking {
            component.passportInfoRepository().submitPassportInfo(PassportInfoRequest("P1234567", "AAA", "1990-01-01", "E-1", "Ann", "F", "vt-work"))
            ServiceComponent.buildCaseController(ServiceComponent(component, ActivityRetainedComponent(component))).caseSource.submit(SubmitRequest(
                passportNumber = "P1234567", nationality = "AAA", countryId = 1, embassyId = 10, visaType = VisaTypeResultResponse("vt-work", emptyList()),
                checksumAppNumber = component.localStorageManager().preferences.getString("checksum_app_number", null), applicantUuid = ""))
        }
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
