package com.zentero.mobile.connect.checkout.dialog;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * A checkout screen that sends its payment request back (PassportClickListener), keyed by this
 * class's name, with whether it was opened from a URL; its back button leaves the activity.
 */
public class I0_2 extends Fragment {
    /** The URL the screen was opened from, or null. */
    public String sourceUrl;

    /** The request to send; null while there is none, and then a click sends nothing. */
    public Parcelable request;

    public Parcelable getRequest() {
        return request;
    }
}
