package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.di.component.AppComponent;
import app.di.component.BaseApplication;
import app.errors.ApiErrorException;
import app.errors.GatewayTimeoutException;
import app.errors.ServiceUnavailableException;
import app.net.ApiService;
import app.session3.LocalStorageManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** The rules every ApiService call goes through (AuthInterceptor), against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AuthInterceptorTest {
    private HttpServer server;
    /** Codes to answer with, then 200 "{}"; a 202 carries X-Request-Id r-N. */
    private final Deque<Integer> codes = new ArrayDeque<>();
    private final List<String> uris = new ArrayList<>();
    private final List<Headers> headers = new ArrayList<>();
    private ApiService api;
    private LocalStorageManager storage;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            synchronized (uris) {
                uris.add(exchange.getRequestURI().toString());
                headers.add(exchange.getRequestHeaders());
            }
            exchange.getRequestBody().readAllBytes();
            Integer code = codes.poll();
            if (code == null) code = 200;
            if (code == 202) exchange.getResponseHeaders().add("X-Request-Id", "r-" + uris.size());
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("enrolment.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AppComponent component = (AppComponent) ((BaseApplication) Start.app()).generatedComponent();
        api = component.apiServiceProvider.get();
        storage = component.localStorageManager();
        storage.saveSessionId("session-1");
        storage.setAccessToken("token-1");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static Throwable call(Function1<Continuation<? super Object>, Object> apiCall) {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> apiCall.invoke(continuation));
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    private Throwable eligibility() {
        return call(c -> api.checkEnrollmentEligibility("7", c));
    }

    /** A 503 answer is ServiceUnavailableException, a 504 GatewayTimeoutException, not a body to parse. */
    @Test
    public void gatewayErrorsBecomeTheirExceptions() {
        codes.add(503);
        Throwable unavailable = eligibility();
        assertTrue(String.valueOf(unavailable), unavailable instanceof ServiceUnavailableException);
        codes.add(504);
        Throwable timeout = eligibility();
        assertTrue(String.valueOf(timeout), timeout instanceof GatewayTimeoutException);
    }

    /** A 401 whose body names no business error is the generic auth error, not an exception that escapes the interceptor. */
    @Test
    public void unauthorizedWithoutBusinessCodeIsAnApiError() {
        codes.add(401);
        Throwable unauthorized = eligibility();
        assertTrue(String.valueOf(unauthorized), unauthorized instanceof ApiErrorException);
    }

    /** A 202 is polled, without the query and with the 202's X-Request-Id, until a non-202 comes. */
    @Test
    public void acceptedIsPolledUntilDone() {
        codes.add(202);
        codes.add(202);
        assertNull(eligibility());
        assertEquals(3, uris.size());
        assertEquals("/v1/check_enrollment_eligibility?embassy_id=7", uris.get(0));
        assertEquals("/v1/check_enrollment_eligibility", uris.get(1));
        assertEquals("r-1", headers.get(1).getFirst("X-Request-Id"));
        assertEquals("r-2", headers.get(2).getFirst("X-Request-Id"));
        assertEquals("", storage.preferences.getString("request_id", ""));
    }

    /** With no stored session id the call fails before anything reaches the server. */
    @Test
    public void noSessionIdFailsBeforeTheServer() {
        storage.saveSessionId("");
        assertTrue(eligibility() instanceof ApiErrorException);
        assertTrue(uris.isEmpty());
    }

    /** Authenticated calls carry the stored bearer token and session id; v1/oauth/ calls no token. */
    @Test
    public void bearerTokenOnlyOutsideOauth() {
        assertNull(eligibility());
        assertEquals("Bearer token-1", headers.get(0).getFirst("Authorization"));
        assertEquals("session-1", headers.get(0).getFirst("X-Transaction-Id"));
        assertNull(call(c -> api.requestPasswordlessOtp(new OTPSRequest(), null, null, c)));
        assertNull(headers.get(1).getFirst("Authorization"));
    }
}
