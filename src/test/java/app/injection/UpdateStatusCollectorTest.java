package app.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.domain.model.ScheduledMaintenance;
import com.miterel.biometricselfenrolment.domain.model.UpdateStatus;
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity;
import com.miterel.biometricselfenrolment.presentation.splash.SplashActivity;
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.errors.ServiceUnavailableException;
import state.CalibrationState;

/**
 * The splash screen's update check (J06, with the welcome screen's maintenance notice, J08) and
 * its 503 path (J07), from the collector that
 * CheckUpdatesContinuation joins to SplashActivity. (The check itself stops at the start: its view
 * model's Hilt key is a hidden string.)
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateStatusCollectorTest {

    private final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().get();
    private final UpdateStatusCollector<Object> collector = new UpdateStatusCollector<>(splash);

    @Test
    public void aMandatoryUpdateShowsTheDialogWhoseButtonOpensTheStore() {
        collector.emit(new CalibrationState.Starting(new UpdateStatus(true, true, "https://store.invalid/app", null)), null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Start.find(dialog.getWindow().getDecorView(), splash.getString(2131952013)).performClick();
        assertEquals("https://store.invalid/app", next(null).getDataString());
    }

    @Test
    public void noUpdateGoesOnToWelcomeWhichShowsTheMaintenanceNotice() {
        collector.emit(new CalibrationState.Starting(new UpdateStatus(false, false, "", new ScheduledMaintenance("1", "2"))), null);
        Intent welcome = next(WelcomeActivity.class);
        assertEquals(1, welcome.getExtras().size());
        Start.launch(welcome, false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof com.google.android.material.bottomsheet.BottomSheetDialog && notice.isShowing());
    }

    @Test
    public void aServiceUnavailableReplyOpensItsScreen() {
        collector.emit(new CalibrationState.Completed(new ServiceUnavailableException()), null);
        Intent next = next(ServiceNotAvailableActivity.class);
        assertTrue(splash.isFinishing());
        ServiceNotAvailableActivity shown = Robolectric.buildActivity(ServiceNotAvailableActivity.class, next).setup().get();
        assertNotNull(shown.findViewById(com.miterel.biometricselfenrolment.R.id.serviceNotAvailableTitle));
    }

    /**
     * The next activity the splash screen started for this screen (none: an intent without one),
     * past the WelcomeActivity that CrashHandler starts if the SDK's enrolment thread stops first.
     */
    private Intent next(Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(splash).getNextStartedActivity();
            assertNotNull(intent);
        } while (screen == null ? intent.getComponent() != null
                : !screen.getName().equals(intent.getComponent().getClassName()) || (screen == WelcomeActivity.class && intent.getExtras() == null));
        return intent;
    }
}
