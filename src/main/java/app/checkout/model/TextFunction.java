/*
 * Bundles three small conversions behind one Function, chosen by kind: a String hash, an Editable
 * snapshot, or an address phone number.
 */
package app.checkout.model;

import android.text.Editable;

import com.zentero.mobile.connect.payment.googlepay.GooglePayPaymentData;

import java.util.function.Function;

public final class TextFunction implements Function {
    public final int kind;

    public TextFunction(int kind) {
        this.kind = kind;
    }

    // kind selects which conversion is applied
    @Override // java.util.function.Function
    public final Object apply(Object x2) {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(((String) x2).hashCode());
            case 1:
                // toString copies the current text, so later edits to the Editable are not
                // reflected in the returned String.
                return ((Editable) x2).toString();
            default:
                return ((GooglePayPaymentData.Address) x2).getPhoneNumber();
        }
    }
}
