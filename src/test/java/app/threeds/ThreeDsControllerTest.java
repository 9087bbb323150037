package app.threeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetailsException;
import app.session2.SdkAdapter;
import app.settings.ThreeDsSettings;

/**
 * The payment's 3-D Secure transaction, from its host ThreeDsController: the SDK's licence check comes
 * before the transaction, and its stand-in refuses (README), so the transaction stops there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeDsControllerTest {

    /** The host starts a transaction as the payment does; the refused licence fails it before the issuer is asked. */
    @Test
    public void aTransactionStopsAtTheRefusedLicence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThreeDsController controller = new ThreeDsController(app, SdkAdapter.instance, new ThreeDsSettings());
        try {
            controller.startTransaction("A000000003", "acquirer", "2.2.0", "app", "ref");
            fail();
        } catch (ErrorDetailsException e) {
            assertEquals(ErrorCode.ERROR_CODE_THREEDS2_FAILED, e.error.code);
        }
        assertFalse(SdkAdapter.instance.core.session.initialized);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
