package app.audit

import com.miterel.biometricselfenrolment.Start
import com.miterel.biometricselfenrolment.domain.model.audit.AuditStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AuditUseCaseTest {
    @get:Rule
    val rule = Start.Server()

    /** A failed step, ended once or twice, reaches the server's audit log once, with its error and timing. */
    @Test
    fun failedStepIsAuditedOnce() {
        Start.app()
        val email = "applicant@example.org"
        val login = rule.logIn(email)
        val component = Start.component()
        val storage = component.localStorageManager()
        val server = rule.server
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
