/*
 * Function that builds the display title of a stored payment method from its BrandInfo, masking
 * card, bank or email details, and falls back to the item's label when none is present.
 */
package checkout.dialog.ui;

import app.checkout.model.ActionResult;

import com.zentero.mobile.connect.checkout.dialog.PaymentTextFormatter;

import app.payment.details.BankDetails;
import app.payment.details.BrandInfo;
import app.payment.details.CardDetails;
import app.payment.details.EmailDetails;

import java.util.function.Function;

import app.strings.NativeCore;

public final class DisplayLabelMapper implements Function {
    public final ActionResult item;

    public DisplayLabelMapper(ActionResult item) {
        this.item = item;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        BrandInfo info = (BrandInfo) obj;
        CardDetails card = info.card;
        // Precedence is card, then bank, then email, so only the first non-null detail is shown;
        // the item is consulted only when all three are null.
        if (card != null) {
            return PaymentTextFormatter.maskCardNumber(card.number) + NativeCore.lookup(361588973) + PaymentTextFormatter.formatExpiry(card);
        }
        BankDetails bank = info.bank;
        if (bank != null) {
            return PaymentTextFormatter.maskIban(bank.iban);
        }
        EmailDetails emailDetails = info.email;
        if (emailDetails != null) {
            String email = emailDetails.email;
            if (email.length() > 0) {
                int indexOf = email.indexOf(64);
                // An '@' at index 0, or none at all (-1), leaves the address unchanged;
                // "user@host" keeps "u", then the looked-up text, then "@host".
                if (indexOf > 0) {
                    // Keep the first character and everything from the '@' on
                    email = email.charAt(0) + NativeCore.lookup(1774695576) + email.substring(indexOf);
                }
            }
            return email;
        }
        return this.item.label;
    }
}
