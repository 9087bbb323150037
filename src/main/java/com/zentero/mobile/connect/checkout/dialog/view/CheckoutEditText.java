/*
 * Text field that takes its typeface from the CheckoutView typeface attribute and can add an error
 * drawable state that styles and selectors can match.
 */
package com.zentero.mobile.connect.checkout.dialog.view;

import app.config.codec.ResourceConfigCodec;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.zentero.mobile.connect.R;

import androidx.appcompat.widget.AppCompatEditText;

public class CheckoutEditText extends AppCompatEditText {

    public static final int[] ERROR_STATE_SET = {R.attr.state_error};

    public boolean errorState;

    public CheckoutEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = ResourceConfigCodec.loadTypeface(context, attrs, R.styleable.CheckoutView,
                R.styleable.CheckoutView_typeface);
        if (tf != null) {
            setTypeface(tf);
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        if (errorState) {
            // Asks the parent for one spare slot so state_error can be merged in; without it the
            // array would have no room for the extra state.
            int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, ERROR_STATE_SET);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    public void setErrorState(boolean errorState) {
        // Only a real change redraws: refreshDrawableState re-runs onCreateDrawableState, so
        // setting true twice refreshes once.
        if (this.errorState != errorState) {
            this.errorState = errorState;
            refreshDrawableState();
        }
    }
}
