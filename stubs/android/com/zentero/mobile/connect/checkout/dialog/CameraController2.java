// Stand-in for a screen of the checkout SDK whose code is not in the tree (README): the card entry
// form whose number and holder fields PrimaryFieldFocusListener and SecondaryFieldFocusListener
// watch. A field that loses focus is checked with the card request's own checks (CardParams) and
// its label shows the error, or its hint again once the field is entered or passes.
package com.zentero.mobile.connect.checkout.dialog;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentero.mobile.connect.R;

import payment.method.CardParams;

public class CameraController2 extends Fragment {
    public EditText numberField;
    public TextView numberLabel;
    public String numberHint;
    public EditText holderField;
    public TextView holderLabel;
    public String holderHint;

    public void validateNumber(String number) {
        showFieldState(numberLabel, CardParams.isValidCardNumber(number, true)
                ? numberHint : getString(R.string.checkout_error_card_number_invalid));
    }

    public void validateHolder(String holder) {
        showFieldState(holderLabel, CardParams.isValidHolderName(holder)
                ? holderHint : getString(R.string.checkout_error_card_holder_invalid));
    }

    public void showFieldState(TextView label, String text) {
        label.setText(text);
    }
}
