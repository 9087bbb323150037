package com.miterel.biometricselfenrolment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.di.component.AppComponent
import app.di.component.BaseApplication
import app.session3.EnrollmentState
import com.miterel.biometricselfenrolment.data.remote.model.LoginRequest
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessRequest
import com.miterel.biometricselfenrolment.domain.model.Embassy
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubs.enrolment.EnrolmentServer

/**
 * For the job tests past the login (README): the e-mail login stops at Hilt (J11), so an applicant
 * is signed in on the server stand-in through the app's ApiService, and the session is kept as
 * LoginHandler leaves it (the access token, the nationalities, the face exception types and the embassies);
 * then the screen that a job opens next.
 */
object SignIn {
    @JvmStatic
    fun signIn(server: EnrolmentServer, email: String): AppComponent {
        val component = (Start.app() as BaseApplication).generatedComponent() as AppComponent
        val api = component.apiServiceProvider.get()
        val storage = component.localStorageManager()
        storage.saveSessionId("session-1")
        val verifier = "verifier-0123456789abcdefghijklmnopqrstuvwxyz"
        val login = runBlocking {
            api.requestPasswordlessOtp(OTPSRequest(email, "email", "plain", verifier), null, null).close()
            val token = api.verifyPasswordless(VerifyPasswordlessRequest(email, server.codeSentTo(email)!!, verifier), null, null, null, null).token!!
            api.login(LoginRequest("passwordless", email, token, verifier, null))
        }
        storage.saveAccessToken(login.accessToken)
        EnrollmentState.nationality = login.nationalities
        EnrollmentState.faceExceptions = login.faceExceptionTypes
        EnrollmentState.pendingUploads = login.embassyInfo.flatMap { info ->
            info.embassyList.map { Embassy(info, it.embassyName, it.embassyId, it.taxPercentage, info.visaTypeCountries) }
        }
        return component
    }

    /** The activity that [screen] starts next, waited for (up to ten seconds) while the main looper runs. */
    @JvmStatic
    fun nextStarted(screen: Activity): Intent? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(screen).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
