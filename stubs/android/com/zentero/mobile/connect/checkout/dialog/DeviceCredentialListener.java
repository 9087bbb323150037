// Stand-in for the payment SDK's device-credential dialog listener (the SDK's billing side is not
// served): told by the dialog (k0_2) once the shopper answers it.
package com.zentero.mobile.connect.checkout.dialog;

public interface DeviceCredentialListener {
}
