/*
 * Parcelable contract that reports an InputMode through getMode.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.os.Parcelable;

import app.payment.settings.InputMode;

public interface ValidationContext extends Parcelable {

    InputMode getMode();
}
