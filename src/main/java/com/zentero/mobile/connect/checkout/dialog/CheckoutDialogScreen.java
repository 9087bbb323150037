package com.zentero.mobile.connect.checkout.dialog;

/**
 * A checkout screen that shows the payer entries the gateway sends (an EntryMap, kept in its
 * RfidResultObserver): refresh shows the payment screen again with them.
 */
public class CheckoutDialogScreen extends BaseCheckoutActivity {
    public final RfidResultObserver results = new RfidResultObserver();

    public void refresh() {
        showPaymentScreen();
    }
}
