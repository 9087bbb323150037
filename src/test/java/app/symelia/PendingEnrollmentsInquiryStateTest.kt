package app.symelia

import android.os.Looper
import app.di.component.ActivityRetainedComponent
import app.di.component.AppComponent
import app.di.component.BaseApplication
import app.di.component.ServiceComponent
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentsInquiryListResponse
import com.miterel.biometricselfenrolment.data.remote.model.LoginRequest
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessRequest
import java.security.MessageDigest
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import state.CalibrationState

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PendingEnrollmentsInquiryStateTest {
    @get:Rule
    val server = Start.Server()

    /**
     * J42, joined to its host: the pending enrolments screen's view model as the service component
     * builds it (provider 23), its fields set as the screen's nationality list and id field set
     * them, and the search its button starts, for an applicant who has logged in.
     */
    @Test
    fun theSearchListsTheEnrolmentsOfThePassport() {
        val component = (Start.app() as BaseApplication).generatedComponent() as AppComponent
        val api = component.apiServiceProvider.get()
        // The log-in, as the app makes it (session id first, then code, verification, token exchange).
        component.localStorageManager().saveSessionId("session-1")
        val email = "ann@example.org"
        val verifier = "verifier-0123456789abcdefghijklmnopqrstuvwxyz"
        val challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        runBlocking {
            api.requestPasswordlessOtp(OTPSRequest(email, "email", "S256", challenge), null, null).close()
            val code = api.verifyPasswordless(VerifyPasswordlessRequest(email, server.server.codeSentTo(email)!!, verifier), null, null, null, null).token!!
            component.localStorageManager().saveAccessToken(api.login(LoginRequest("passwordless", email, code, verifier, null)).accessToken)
        }

        val viewModel = ServiceComponent.SwitchingProvider<Any>(component, ServiceComponent(component, ActivityRetainedComponent(component)), 23).get() as PendingEnrollmentsInquiryState
        viewModel.nationalId = "EG"
        viewModel.hajjNumber = "A1234567"
        viewModel.searchCitizen()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.searchState.value !is CalibrationState.InProgress) break
            Thread.sleep(50)
        }
        assertTrue(((viewModel.searchState.value as CalibrationState.Starting).data as EnrollmentsInquiryListResponse).enrollments.isEmpty())
    }
}
