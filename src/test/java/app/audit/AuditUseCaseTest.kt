package app.audit

import app.di.component.AppComponent
import app.di.component.BaseApplication
import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.data.remote.model.LoginRequest
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessRequest
import com.miterel.biometricselfenrolment.domain.model.audit.AuditStep
import java.security.MessageDigest
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.enrolment.EnrolmentServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AuditUseCaseTest {
    private lateinit var server: EnrolmentServer

    @Before
    fun setUp() {
        server = EnrolmentServer(EnrolmentServer.defaultConfig()).start(0)
        System.setProperty("enrolment.base_url", server.baseUrl())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** J36: a failed step, ended once or twice, reaches the server's audit log once, with its error and timing. */
    @Test
    fun failedStepIsAuditedOnce() {
        val component = (Start.app() as BaseApplication).generatedComponent() as AppComponent
        val storage = component.localStorageManager()
        val api = component.apiServiceProvider.get()
        // The login, as the app makes it (session id first, then code, verification, token exchange).
        storage.saveSessionId("session-1")
        val email = "applicant@example.org"
        val verifier = "verifier-0123456789abcdefghijklmnopqrstuvwxyz"
        val challenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        val login = runBlocking {
            api.requestPasswordlessOtp(OTPSRequest(email, "email", "S256", challenge), null, null).close()
            val token = api.verifyPasswordless(VerifyPasswordlessRequest(email, server.codeSentTo(email)!!, verifier), null, null, null, null).token
            api.login(LoginRequest("passwordless", email, token!!, verifier, null))
        }
        // LoginHandler keeps the audit token under a hidden key; AuthInterceptor reads it under this one.
        storage.preferences.edit().putString("audit_access_token", login.auditAccessToken).commit()

        val audit = component.auditLoggerProvider.get()
        audit.recordStepStart(AuditStep.SCAN_FINGERPRINT)
        audit.endAuditStepWithError(AuditStep.SCAN_FINGERPRINT, "finger not found", "E-7", false)
        audit.endAuditStepWithError(AuditStep.SCAN_FINGERPRINT, "finger not found", "E-7", false)

        val end = System.currentTimeMillis() + 10_000
        while (server.audits().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        Thread.sleep(300)
        val audits = server.audits()
        assertEquals(1, audits.size)
        val body = audits[0]
        assertEquals("SCAN_FINGERPRINT", body["step_name"].asString)
        assertTrue(body["error_message"].asString.contains("finger not found"))
        assertEquals("E-7", body["response_raw_data"].asString)
        assertEquals(0, body["execution_duration"].asInt)
        assertEquals(email, body["applicant"].asString)
    }
}
