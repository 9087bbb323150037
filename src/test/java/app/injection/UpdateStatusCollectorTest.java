package app.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity;
import com.miterel.biometricselfenrolment.presentation.splash.SplashActivity;
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The splash screen's update check (with the welcome screen's maintenance notice) and
 * its 503 path, with the view model that the service component builds (provider 29) kept
 * where Hilt would keep it: the check that the screen starts when resumed asks the server through
 * the app's ApiService, and the collector that CheckUpdatesContinuation joins to the screen acts on
 * the answer. The version that the check sends is a hidden string, so the server's answer is given
 * by the test.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateStatusCollectorTest {

    private HttpServer server;

    /** The splash screen, its update check answered with this status (null: 503), and resumed. */
    private SplashActivity splash(String answer) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/versioning/check_for_update", exchange -> {
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(answer == null ? 503 : 200, answer == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("enrolment.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Application app = Start.app();
        return Start.screen(new Intent(app, SplashActivity.class), SplashActivity.class, SplashViewModelHolder.class, 29);
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void aMandatoryUpdateShowsTheDialogWhoseButtonOpensTheStore() throws Exception {
        SplashActivity splash = splash("{\"update\":true,\"mandatory\":true,\"url\":\"https://store.invalid/app\"}");
        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        assertTrue(dialog.isShowing());
        // one button: no going on without the update
        assertNull(Start.find(dialog.getWindow().getDecorView(), splash.getString(2131953451)));
        Start.find(dialog.getWindow().getDecorView(), splash.getString(2131952013)).performClick();
        assertEquals("https://store.invalid/app", next(splash, null).getDataString());
    }

    @Test
    public void noUpdateGoesOnToWelcomeWhichShowsTheMaintenanceNotice() throws Exception {
        SplashActivity splash = splash("{\"update\":false,\"scheduled_maintenance\":{\"from\":\"1\",\"to\":\"2\"}}");
        Intent welcome = next(splash, WelcomeActivity.class);
        assertEquals(1, welcome.getExtras().size());
        Start.launch(welcome, false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof com.google.android.material.bottomsheet.BottomSheetDialog && notice.isShowing());
    }

    @Test
    public void aServiceUnavailableReplyOpensItsScreen() throws Exception {
        SplashActivity splash = splash(null);
        Intent next = next(splash, ServiceNotAvailableActivity.class);
        assertTrue(splash.isFinishing());
        ServiceNotAvailableActivity shown = Robolectric.buildActivity(ServiceNotAvailableActivity.class, next).setup().get();
        assertNotNull(shown.findViewById(com.miterel.biometricselfenrolment.R.id.serviceNotAvailableTitle));
    }

    /**
     * The next activity the splash screen started for this screen (none: an intent without one),
     * waited for (up to 5 s) while the main looper runs, past the WelcomeActivity that CrashHandler
     * starts if the SDK's enrolment thread stops first.
     */
    private static Intent next(SplashActivity splash, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(splash).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(50);
            } else if (screen == null ? intent.getComponent() == null
                    : screen.getName().equals(intent.getComponent().getClassName())
                            && (screen != WelcomeActivity.class || intent.getExtras() != null)) {
                return intent;
            }
        }
        throw new AssertionError("the splash screen did not open " + (screen == null ? "the store" : screen.getSimpleName()));
    }
}
