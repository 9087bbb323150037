// Stand-in for the payment SDK's device-credential dialog (the SDK's billing side is not served):
// asks the shopper to confirm the payment with the device's lock screen (keyguardManager, titled title) and tells
// its listener (credentialListener) the answer. It confirms nothing by itself.
package com.zentero.mobile.connect.checkout.dialog;

import android.app.KeyguardManager;

import androidx.fragment.app.DialogFragment;

public class DeviceCredentialDialog extends DialogFragment {
    public DeviceCredentialListener credentialListener;
    public KeyguardManager keyguardManager;
    public String title;
}
