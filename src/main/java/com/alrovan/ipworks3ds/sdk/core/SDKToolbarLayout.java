package com.alrovan.ipworks3ds.sdk.core;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The challenge screen's toolbar: a title and a cancel button. The cancel button of the toolbar
 * on screen is kept in {@link #currentCancelButton} so that the screen can reach it.
 */
public class SDKToolbarLayout extends ConstraintLayout {

    public static Button currentCancelButton;

    public final TextView title;
    public final Button cancel;

    public SDKToolbarLayout(Context context) {
        this(context, null);
    }

    public SDKToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setId(View.generateViewId());
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.startToStart = LayoutParams.PARENT_ID;
        titleParams.topToTop = LayoutParams.PARENT_ID;
        titleParams.bottomToBottom = LayoutParams.PARENT_ID;
        titleParams.leftMargin = 32;
        addView(title, titleParams);
        cancel = new Button(context);
        cancel.setId(View.generateViewId());
        cancel.setText(android.R.string.cancel);
        LayoutParams cancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelParams.endToEnd = LayoutParams.PARENT_ID;
        cancelParams.topToTop = LayoutParams.PARENT_ID;
        cancelParams.bottomToBottom = LayoutParams.PARENT_ID;
        addView(cancel, cancelParams);
        currentCancelButton = cancel;
    }

    public static Button getCancelButton() {
        return currentCancelButton;
    }

    public void setActionBarHeight(int height) {
        setMinHeight(height);
        setMinimumHeight(height);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleTextColor(int color) {
        title.setTextColor(color);
    }

    public void setTitleFontSize(int size) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleTypeface(Typeface typeface) {
        title.setTypeface(typeface);
    }

    public void setCancelButtonText(String text) {
        cancel.setText(text);
    }

    public void setCancelButtonTextColor(int color) {
        cancel.setTextColor(color);
    }

    public void setCancelButtonTextTypeface(Typeface typeface) {
        cancel.setTypeface(typeface);
    }
}
