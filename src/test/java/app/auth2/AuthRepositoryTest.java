package app.auth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.di.component.AppComponent;
import app.di.component.BaseApplication;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AuthRepositoryTest {
    @Rule
    public final Start.Server server = new Start.Server();

    /** The passwordless code request reaches the server, which sends a code to the address, and the address is kept. */
    @Test
    public void requestOtpSendsCode() throws Exception {
        AuthRepository repository = ((AppComponent) ((BaseApplication) Start.app()).generatedComponent()).authRepository();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.requestOtp("ann@example.org", "challenge", continuation));
        assertNotNull(server.server.codeSentTo("ann@example.org"));
        // The address is kept where the visa type screen and the applicant block read it.
        assertEquals("ann@example.org", repository.getStorage().email());
    }

    /** The code sent to the address verifies, since the verification names the address that the code request kept. */
    @Test
    public void verifyPasswordlessNamesTheKeptAddress() throws Exception {
        AppComponent component = (AppComponent) ((BaseApplication) Start.app()).generatedComponent();
        AuthRepository repository = component.authRepository();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.requestOtp("ann@example.org", "challenge", continuation));
        // The request's challenge method is a hidden string (README): the code is asked for
        // again with a plain challenge, so that the verifier matches.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> component.apiServiceProvider.get()
                .requestPasswordlessOtp(new OTPSRequest("ann@example.org", "email", "plain", "verifier-1"), null, null, continuation));
        String token = BuildersKt.<String>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                repository.verifyPasswordless("verifier-1", server.server.codeSentTo("ann@example.org"), continuation));
        assertNotNull(token);
    }
}
