package com.zentero.mobile.connect.checkout.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * The checkout's web payment dialog. Its class name is the key under which the web page's result
 * (DialogResultObserver) and the dialog's cancel (an empty bundle) reach the fragment that shows
 * it.
 */
public class WebPaymentDialog extends DialogFragment {
}
