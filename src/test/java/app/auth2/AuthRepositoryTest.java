package app.auth2;

import static org.junit.Assert.assertNotNull;

import app.di.component.AppComponent;
import app.di.component.BaseApplication;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import com.miterel.biometricselfenrolment.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.enrolment.EnrolmentServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AuthRepositoryTest {
    private EnrolmentServer server;

    @Before
    public void setUp() throws Exception {
        server = new EnrolmentServer(EnrolmentServer.defaultConfig()).start(0);
        System.setProperty("enrolment.base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J11: the passwordless code request reaches the server, which sends a code to the address. */
    @Test
    public void requestOtpSendsCode() throws Exception {
        AuthRepository repository = ((AppComponent) ((BaseApplication) Start.app()).generatedComponent()).authRepository();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.requestOtp("ann@example.org", "challenge", continuation));
        assertNotNull(server.codeSentTo("ann@example.org"));
    }
}
