package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * The billing address row of the card form: one line of text (setText) in a text style taken from a
 * theme attribute (setTextStyle). The form sets its click listener.
 */
public class BillingAddressLayout extends LinearLayout {
    public final TextView textView;

    public BillingAddressLayout(Context context) {
        this(context, null);
    }

    public BillingAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textView = new TextView(context);
        addView(this.textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Applies the text style that the theme attribute styleAttr names; none when the theme has none. */
    public void setTextStyle(int styleAttr) {
        TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(styleAttr, value, true) && value.resourceId != 0) {
            TextViewCompat.setTextAppearance(this.textView, value.resourceId);
        }
    }

    public void setText(String text) {
        this.textView.setText(text);
    }
}
