package enrollment.inquiry

import app.di.component.ActivityRetainedComponent
import app.di.component.AppComponent
import app.di.component.BaseApplication
import app.di.component.ServiceComponent
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.HajjInquireResponse
import com.miterel.biometricselfenrolment.data.remote.model.LoginRequest
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessRequest
import java.security.MessageDigest
import java.util.Base64
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import state.CalibrationState

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EnrollmentInquiryViewModelTest {
    @get:Rule
    val server = Start.Server()

    /**
     * J40, joined to its host: the inquiry screen's view model as the service component builds it
     * (provider 4), its fields set as the screen's nationality list and id field set them, and the
     * inquiry run as its continue button runs it, for an applicant who has logged in.
     */
    @Test
    fun theInquiryAsksTheServerAboutThePassport() = runBlocking {
        val component = (Start.app() as BaseApplication).generatedComponent() as AppComponent
        val api = component.apiServiceProvider.get()
        // The log-in, as the app makes it (session id first, then code, verification, token exchange).
        component.localStorageManager().saveSessionId("session-1")
        val email = "ann@example.org"
        val verifier = "verifier-0123456789abcdefghijklmnopqrstuvwxyz"
        val challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        api.requestPasswordlessOtp(OTPSRequest(email, "email", "S256", challenge), null, null).close()
        val code = api.verifyPasswordless(VerifyPasswordlessRequest(email, server.server.codeSentTo(email)!!, verifier), null, null, null, null).token!!
        component.localStorageManager().saveAccessToken(api.login(LoginRequest("passwordless", email, code, verifier, null)).accessToken)

        val viewModel = ServiceComponent.SwitchingProvider<Any>(component, ServiceComponent(component, ActivityRetainedComponent(component)), 4).get() as EnrollmentInquiryViewModel
        viewModel.identityNumber = "EG"
        viewModel.identityType = "A1234567"
        val states = viewModel.inquirePreviousEnrollment().toList()
        assertEquals(CalibrationState.InProgress, states[0])
        assertFalse(((states[1] as CalibrationState.Starting).data as HajjInquireResponse).hasValidEnrollment)
    }
}
