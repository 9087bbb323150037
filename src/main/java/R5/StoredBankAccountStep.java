package R5;

import app.checkout.ui2.CheckoutStep;
import app.payment.details.BankDetails;

/**
 * The payment step of a stored bank account, as its details screen shows it: the brand whose logo
 * it loads (a) and the stored account's holder and IBAN (p).
 */
public interface StoredBankAccountStep extends CheckoutStep {
    String a();

    BankDetails p();
}
