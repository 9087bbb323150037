package com.miterel.biometricselfenrolment.presentation.visatype

import android.content.Intent
import app.core.confirmation.ConfirmationSource
import app.di.component.AppComponent
import app.di.component.BaseApplication
import app.passport.PassportSubmitter
import app.session3.EnrollmentState
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.EmbassyCountryResponse
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintValidationType
import com.miterel.biometricselfenrolment.data.remote.model.LoginRequest
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessRequest
import com.miterel.biometricselfenrolment.domain.model.Embassy
import com.miterel.biometricselfenrolment.domain.model.VisaType
import com.miterel.biometricselfenrolment.presentation.introcalibration.IntroCalibrationActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import visatype.VisaTypeViewModel

/**
 * J13, joined to its host: the visa type screen, given the view model that its Hilt key (a hidden
 * string) would find, submits a signed-in applicant's embassy; the server's eligibility answer for
 * an embassy that requires calibration opens the calibration intro.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class VisaTypeActivityTest {
    @get:Rule
    val server = Start.Server()

    @Test
    fun anEligibleEmbassyThatRequiresCalibrationOpensTheCalibrationIntro() {
        val app = Start.app()
        val component = (app as BaseApplication).generatedComponent() as AppComponent
        val api = component.apiServiceProvider.get()
        val storage = component.localStorageManager()
        storage.saveSessionId("session-1")
        val email = "applicant@example.org"
        val verifier = "verifier-0123456789abcdefghijklmnopqrstuvwxyz"
        val login = runBlocking {
            api.requestPasswordlessOtp(OTPSRequest(email, "email", "plain", verifier), null, null).close()
            val code = server.server.codeSentTo(email)!!
            val token = api.verifyPasswordless(VerifyPasswordlessRequest(email, code, verifier), null, null, null, null).token!!
            api.login(LoginRequest("passwordless", email, token, verifier, null))
        }
        storage.setAccessToken(login.accessToken)

        EnrollmentState.selectedDocuments = listOf(VisaType("Visit", "vt-visit", false, false, emptyList(), false, false, 0.0))
        val source = ConfirmationSource(component.authRepository().localStorageManager, component.authRepository().restApi)
        val viewModel = VisaTypeViewModel(component.applicantCaseStatusProvider.get(), source,
            PassportSubmitter(component.passportInfoRepository(), component.authRepository(), source, EnrollmentState()), EnrollmentState())
        val controller = Robolectric.buildActivity(VisaTypeActivity::class.java, Intent(app, VisaTypeActivity::class.java))
        controller.get().viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + VisaTypeViewModel::class.java.canonicalName, viewModel)
        val screen = controller.setup().get()

        val embassy = Embassy(EmbassyCountryResponse(1, "Country A", FingerprintValidationType.NFIQ1, emptyList()), "Embassy A2", 11, 5.0)
        runBlocking { screen.submitVisaType(embassy, "") }
        assertEquals(IntroCalibrationActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
