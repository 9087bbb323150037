/*
 * Text view that applies the typeface given by the CheckoutView typeface attribute, keeping the
 * default font when loadTypeface returns null.
 */
package com.zentero.mobile.connect.checkout.dialog.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.config.codec.ResourceConfigCodec;

import com.zentero.mobile.connect.R;

import androidx.appcompat.widget.AppCompatTextView;

public class CheckoutTextView extends AppCompatTextView {

    public CheckoutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = ResourceConfigCodec.loadTypeface(context, attrs, R.styleable.CheckoutView,
                R.styleable.CheckoutView_typeface);
        if (tf != null) {
            setTypeface(tf);
        }
    }
}
