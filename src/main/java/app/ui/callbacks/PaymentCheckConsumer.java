/*
 * Observer that either hands a DetectedFace to FaceCaptureSimpleFragment (kind 0) or, for any
 * other kind, reacts to a SessionState by sending the payment of a PaymentCheckoutActivity. The
 * payment branch reads the activity's gatewayConfig, paymentRequest and checkoutRequest, which
 * must already be set. Any exception there, including one from the payment calls, ends the
 * checkout through finishWithException.
 */
package app.ui.callbacks;

import app.checkout.model.SessionState;
import app.parcel.Logger2;
import app.strings.NativeCore;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.bribetra.android.dot.face.facemodel.DetectedFace;
import com.bribetra.android.dot.face.fragment.FaceCaptureSimpleFragment;
import com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity;

import java.util.HashMap;

public final class PaymentCheckConsumer implements Observer {
    public final int kind;
    public final Object target;

    public PaymentCheckConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                FaceCaptureSimpleFragment.deliverDetectedFace((FaceCaptureSimpleFragment) this.target, (DetectedFace) obj);
                return;
            default:
                PaymentCheckoutActivity checkout = (PaymentCheckoutActivity) this.target;
                SessionState sessionState = (SessionState) obj;
                try {
                    // A null state throws NullPointerException here, and the catch sends it to
                    // checkout.finishWithException.
                    sessionState.getClass();
                    String extraValue = null;
                    if (!TextUtils.isEmpty(null)) {
                        Logger2.initialize(null);
                        checkout.setResourcePath(null);
                    }
                    // A null gatewayConfig throws NullPointerException here, which the catch below
                    // handles.
                    String sessionValue = checkout.gatewayConfig.token;
                    NativeCore.d(274095499).equals(checkout.paymentRequest.channel);
                    String brand = checkout.paymentRequest.channel;
                    // errorMessages may be null, and the null check below guards the lookup. Then,
                    // as with a brand missing from the map, sendPayment runs.
                    HashMap hashMap = checkout.checkoutRequest.errorMessages;
                    // payWithBrand runs, with paymentSent set to true, only when errorMessages has an entry for the
                    // brand in checkout.paymentRequest.channel and that brand equals one of two fixed strings.
                    // Otherwise sendPayment runs. extraValue is always null at this point.
                    if ((hashMap != null && hashMap.get(brand) != null) && (NativeCore.d(1673173808).equals(checkout.paymentRequest.channel) || NativeCore.d(477750049).equals(checkout.paymentRequest.channel))) {
                        // The flag is set before payWithBrand runs. If that call throws, the flag
                        // stays true because the catch does not reset it.
                        checkout.paymentSent = true;
                        checkout.payWithBrand(checkout.paymentRequest.channel, extraValue);
                        return;
                    }
                    checkout.sendPayment();
                    return;
                } catch (Exception e) {
                    // The first argument is always null here, and the caught exception is passed
                    // second.
                    checkout.finishWithException(null, e);
                    return;
                }
        }
    }
}
