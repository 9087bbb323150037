package com.miterel.biometricselfenrolment.presentation.facecapture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.errors.AppErrorException;
import app.net.ApiService;
import app.selfie.RejectReason;
import app.selfie.TamperResult;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The face capture screen as FaceCaptureActivityTest starts it, in a JVM of its own (README: one JVM per test class). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SelfieTamperTest {
    @Rule
    public final Start.Server server = new Start.Server();

    /**
     * A tampered selfie, as the face SDK's fragment reports it (SELFIE_TAMPER), is reported to
     * the server by the view model, which blocks the applicant: the app's next code request is refused.
     */
    @Test
    public void aTamperedSelfieBlocksTheApplicant() throws Exception {
        Application app = Start.app();
        server.logIn("ann@example.org");
        // The app's code request keeps the address that the block request sends; Robolectric's phone has no id.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Start.component().authRepository().requestOtp("ann@example.org", "c", c));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        FaceCaptureActivity screen = FaceCaptureActivityTest.start(app);

        screen.onSelfieRejected(RejectReason.SELFIE_TAMPER, null, new TamperResult(0.9f, Collections.emptyList()));
        ApiService api = Start.component().apiServiceProvider.get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                        api.requestPasswordlessOtp(new OTPSRequest("ann@example.org", "email", "S256", "c"), null, null, c));
            } catch (Exception refused) {
                if (!(refused instanceof AppErrorException)) throw refused;
                return; // the refusal (403), shown as a general error
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the applicant was not blocked");
    }
}
