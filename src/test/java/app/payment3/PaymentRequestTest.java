package app.payment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Parcel;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetailsException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** I: a payment request needs its checkout id, and crosses to the checkout screen (a parcel) whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaymentRequestTest {

    @Test
    public void aRequestWithoutItsCheckoutIdIsRefused() {
        try {
            new PaymentRequest("", "channel-1");
            fail("accepted");
        } catch (ErrorDetailsException e) {
            assertEquals(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CHECKOUT_ID_INVALID, e.error.code);
        }
    }

    @Test
    public void aRequestComesBackFromItsParcelUnchanged() throws Exception {
        PaymentRequest request = new PaymentRequest("8ac7a4c9", "channel-1");
        request.nonce = "n-1";
        request.params.put("customParameters[ref]", "E-42");
        request.params.put("merchantTransactionId", "T-7");
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PaymentRequest back = new PaymentRequest(parcel);
        assertEquals(request, back);
        assertEquals("channel-1", back.channel);
    }
}
