package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * The card number field of the card details form: digits only.
 */
public class CardNumberInputLayout extends InputLayout {

    public CardNumberInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
}
