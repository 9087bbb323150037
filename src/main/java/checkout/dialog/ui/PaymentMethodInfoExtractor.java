/*
 * Function with two modes chosen by kind: kind 0 maps a stored card to whether it has expired, and
 * any other kind maps payment method data to its info.
 */
package checkout.dialog.ui;

import com.zentero.mobile.connect.payment.googlepay.GooglePayPaymentData;

import payment.method.CardParams;
import app.payment.details.CardDetails;

import java.util.function.Function;

public final class PaymentMethodInfoExtractor implements Function {
    public final int kind;

    public PaymentMethodInfoExtractor(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    CardDetails card = (CardDetails) obj;
                    // Returns a Boolean from the card's expiry month and year; in the token
                    // adapter, this runs only when the card is non-null, and a missing card counts
                    // as not expired.
                    return CardParams.isExpired(card.expiryMonth, card.expiryYear);
                }
            default:
                return ((GooglePayPaymentData.PaymentMethodData) obj).getInfo();
        }
    }
}
