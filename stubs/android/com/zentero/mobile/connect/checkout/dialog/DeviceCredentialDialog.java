// Stand-in for the payment SDK's device-credential dialog (the SDK's billing side is not served):
// asks the shopper to confirm the payment with the device's lock screen (e, titled j) and tells
// its listener (a) the answer. It confirms nothing by itself.
package com.zentero.mobile.connect.checkout.dialog;

import android.app.KeyguardManager;

import androidx.fragment.app.DialogFragment;

public class DeviceCredentialDialog extends DialogFragment {
    public DeviceCredentialListener a;
    public KeyguardManager e;
    public String j;
}
