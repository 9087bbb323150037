// Stand-in for the payment SDK's redirect screen (the SDK's billing side is not served): it is
// handed the redirect's parameters (redirectParams) and shows them (takeRedirectParams) in place of its progress view; q, p and
// k are its views. It posts nothing and completes no payment.
package com.zentero.mobile.connect.checkout.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

public class RedirectFragment extends Fragment {
    public View q;
    public View p;
    public View k;
    public NameValueParams.NameValue[] redirectParams;

    /** Takes the parameters in redirectParams; nothing is sent anywhere. */
    public void takeRedirectParams() {
    }
}
