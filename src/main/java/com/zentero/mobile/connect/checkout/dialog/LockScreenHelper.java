package com.zentero.mobile.connect.checkout.dialog;

import android.app.KeyguardManager;

import app.payment.settings.CheckoutSettings;

/**
 * The device's lock screen, for a checkout that asks the shopper to confirm with it.
 */
public final class LockScreenHelper {
    public KeyguardManager keyguardManager;
    public CheckoutSettings checkoutSettings;

    /** Whether the device has a secure lock screen to confirm with. */
    public boolean isAvailable() {
        return this.keyguardManager != null && this.keyguardManager.isKeyguardSecure();
    }
}
