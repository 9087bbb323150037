// Stand-in for the payment SDK's device-credential dialog listener (the SDK's billing side is not
// served): told by the dialog (DeviceCredentialDialog) once the shopper answers it.
package com.zentero.mobile.connect.checkout.dialog;

public interface DeviceCredentialListener {
}
