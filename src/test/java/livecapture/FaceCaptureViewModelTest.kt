package livecapture

import android.provider.Settings
import app.di.component.ActivityRetainedComponent
import app.errors.AppErrorException
import app.di.component.AppComponent
import app.di.component.BaseApplication
import app.di.component.ServiceComponent
import app.selfie.TamperResult
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.LoginRequest
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessRequest
import java.security.MessageDigest
import java.util.Base64
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import state.CalibrationState

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FaceCaptureViewModelTest {
    @get:Rule
    val server = Start.Server()

    /**
     * J49, joined to its host: the face capture's view model as the service component builds it
     * (provider 1) reports a tampered selfie as the capture screen does (SELFIE_TAMPER); the server
     * blocks the applicant, who can then ask for no login code.
     */
    @Test
    fun aTamperedSelfieBlocksTheApplicant() = runBlocking {
        val component = (Start.app() as BaseApplication).generatedComponent() as AppComponent
        val api = component.apiServiceProvider.get()
        val storage = component.localStorageManager()
        // The log-in, as the app makes it (session id first, then code, verification, token exchange).
        storage.saveSessionId("session-1")
        val email = "ann@example.org"
        val verifier = "verifier-0123456789abcdefghijklmnopqrstuvwxyz"
        val challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        api.requestPasswordlessOtp(OTPSRequest(email, "email", "S256", challenge), null, null).close()
        val code = api.verifyPasswordless(VerifyPasswordlessRequest(email, server.server.codeSentTo(email)!!, verifier), null, null, null, null).token!!
        storage.saveAccessToken(api.login(LoginRequest("passwordless", email, code, verifier, null)).accessToken)
        // The app's code request keeps the address that the block request sends (LocalStorageManager.email()).
        component.authRepository().requestOtp(email, challenge)
        // The phone's id, which the block request sends; Robolectric's phone has none.
        Settings.Secure.putString(Start.app().contentResolver, Settings.Secure.ANDROID_ID, "device-1")

        val viewModel = ServiceComponent.SwitchingProvider<Any>(component, ServiceComponent(component, ActivityRetainedComponent(component)), 1).get() as FaceCaptureViewModel
        assertTrue(viewModel.validate(TamperResult(0.9f, emptyList())).toList().last() is CalibrationState.Starting)
        val refused = runCatching { api.requestPasswordlessOtp(OTPSRequest(email, "email", "S256", challenge), null, null) }.exceptionOrNull()
        // the same request went through before the block; the app shows the refusal (403) as a general error
        assertTrue(refused is AppErrorException)
    }
}
