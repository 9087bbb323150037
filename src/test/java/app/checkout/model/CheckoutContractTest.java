package app.checkout.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.zentero.mobile.connect.provider.ProviderMode;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.strings.H_2;

/**
 * As the invoice screen launches the payment (CheckoutContract with the request it builds): the
 * checkout screen reads its settings under another hidden key than the contract writes them under
 * (README), so it ends at once, unpaid, reporting the missing settings.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CheckoutContractTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void theCheckoutEndsUnpaidWithoutItsSettings() {
        Application context = Start.app();
        Intent intent = new CheckoutContract().createIntent(context, new CheckoutRequest("chk-1",
                new HashSet<>(Arrays.asList(H_2.d(1271246344), H_2.d(354978028))), ProviderMode.TEST));
        Activity checkout = Start.follow(context, Start.launch(intent, false), false);

        assertTrue(checkout.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checkout).getResultCode());
        ErrorDetails error = shadowOf(checkout).getResultIntent().getParcelableExtra(onnotv.f_2.a(30400));
        assertEquals(ErrorCode.ERROR_CODE_CHECKOUT_SETTINGS_MISSED, error.code);
    }
}
