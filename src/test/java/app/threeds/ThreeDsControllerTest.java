package app.threeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.alrovan.ipworks3ds.sdk.R;
import com.alrovan.ipworks3ds.sdk.core.ClientTextChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.SDKToolbarLayout;
import com.miterel.biometricselfenrolment.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetailsException;
import app.session2.ChunkEncoder;
import app.session2.IssueType;
import app.session2.SdkAdapter;
import app.session2.SecureConnection;
import app.settings.ThreeDsSettings;
import auth.AuthChallengeHandler;
import auth.ResultStore;

/**
 * J37's 3-D Secure challenge, joined to its host ThreeDsController: the SDK starts the challenge
 * screen that the issuer's answer names, and the outcome goes back to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeDsControllerTest {

    /** The issuer's server for the test: its answer is a text challenge. */
    static final class Acs extends ChunkEncoder {
        int rounds;

        Acs(SecureConnection owner) {
            super(owner, owner);
            timeout = owner.engine.timeout;
        }

        @Override
        public void verify() {
            rounds++;
            uiType = IssueType.TEXT.ordinal();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final ThreeDsController controller = new ThreeDsController(app, SdkAdapter.instance, new ThreeDsSettings());

    private Acs acs;

    /** A transaction as startTransaction begins one, but behind the SDK's licence check (its stand-in refuses). */
    private AuthChallengeHandler transaction() throws Exception {
        shadowOf(app).checkActivities(true);
        controller.cleanupSdk();
        controller.initializeSdk(new ResultStore.Record("2.2.0", "app", "ref"));
        SecureConnection connection = SdkAdapter.instance.core.session;
        connection.initialized = true;
        connection.engine = acs = new Acs(connection);
        return SdkAdapter.instance.createTransaction("2.2.0", "acquirer");
    }

    /** Runs the host's doChallenge on its own thread, as it blocks until the outcome. */
    private Thread challenge(AuthChallengeHandler transaction, AtomicReference<Object> outcome) {
        Thread thread = new Thread(() -> {
            try {
                controller.doChallenge(transaction, host, "Y", null);
                outcome.set("completed");
            } catch (ErrorDetailsException e) {
                outcome.set(e.error.code);
            }
        });
        thread.start();
        return thread;
    }

    /** The challenge screen, once the host's thread has started it. */
    private Activity screen() throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(host).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
        }
        return Start.follow(app, host, false);
    }

    /**
     * The screen of the type the issuer names starts with the SDK's challenge layout; filling it
     * stops at its first text, which a hidden-string token (a system property's name) feeds
     * (README), and that runtime error goes back to the host as a 3-D Secure failure.
     */
    @Test
    public void theIssuersTextChallengeOpensItsScreenAndTheOutcomeGoesBackToTheHost() throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        Thread thread = challenge(transaction(), outcome);

        Activity screen = screen();
        thread.join(10000);

        assertTrue(screen instanceof ClientTextChallengeListener);
        assertNotNull(screen.findViewById(R.id.challengeLayout));
        assertEquals(1, acs.rounds);
        assertEquals(ErrorCode.ERROR_CODE_THREEDS2_FAILED, outcome.get());
    }

    /** The toolbar's cancel tells the engine and closes the screen. */
    @Test
    public void cancelStopsTheTransactionAndClosesTheScreen() throws Exception {
        Thread thread = challenge(transaction(), new AtomicReference<>());
        Activity screen = screen();
        thread.join(10000);

        SDKToolbarLayout.getCancelButton().performClick();
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(acs.cancelled);
        assertTrue(screen.isFinishing());
    }

    /**
     * No transaction starts while the SDK's licence refuses, and no challenge of under five
     * minutes: each fails before the issuer is asked and no screen starts.
     */
    @Test
    public void aRefusedLicenceOrATimeoutUnderFiveMinutesFailsBeforeTheIssuerIsAsked() throws Exception {
        try {
            controller.startTransaction("A000000003", "acquirer", "2.2.0", "app", "ref");
            fail();
        } catch (ErrorDetailsException e) {
            assertEquals(ErrorCode.ERROR_CODE_THREEDS2_FAILED, e.error.code);
        }

        controller.config.timeout = 4;
        AtomicReference<Object> outcome = new AtomicReference<>();
        challenge(transaction(), outcome).join(10000);
        assertEquals(ErrorCode.ERROR_CODE_THREEDS2_FAILED, outcome.get());
        assertEquals(0, acs.rounds);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
