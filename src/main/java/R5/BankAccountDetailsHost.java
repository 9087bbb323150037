package R5;

import app.checkout.ui2.ComponentHost;

/**
 * The stored bank account's details screen, given the payment step it shows.
 */
public interface BankAccountDetailsHost extends ComponentHost<StoredBankAccountStep> {
}
