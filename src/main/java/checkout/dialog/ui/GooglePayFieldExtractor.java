package checkout.dialog.ui;

import com.zentero.mobile.connect.payment.googlepay.GooglePayPaymentData;

import app.payment.details.BrandInfo;

import java.util.function.Function;

/**
 * Which field is read depends on kind; the input must match that kind or the cast throws
 * ClassCastException.
 */
public final class GooglePayFieldExtractor implements Function {
    public final int kind;

    /**
     * kind 0 expects BrandInfo input; any other value expects GooglePayPaymentData.
     */
    public GooglePayFieldExtractor(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Kind 0 reads the stored card, any other kind the Google Pay method data
        switch (this.kind) {
            case 0:
                return ((BrandInfo) obj).card;
            default:
                return ((GooglePayPaymentData) obj).getPaymentMethodData();
        }
    }
}
