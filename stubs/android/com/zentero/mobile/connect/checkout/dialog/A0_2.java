// Stand-in for a screen of the payment SDK (the SDK's billing side is not served): k is its view
// that its callers hide.
package com.zentero.mobile.connect.checkout.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

public class A0_2 extends Fragment {
    public View k;
}
