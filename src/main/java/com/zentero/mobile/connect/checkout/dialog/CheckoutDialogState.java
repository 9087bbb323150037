package com.zentero.mobile.connect.checkout.dialog;

import com.zentero.mobile.connect.provider.Transaction;

/**
 * The checkout dialog that CheckoutLiveData holds and hands again to each new observer, with the
 * transaction it shows (mapping.ResultMapper kind 2 reads it).
 */
public class CheckoutDialogState {
    public Transaction transaction;
}
