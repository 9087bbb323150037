/*
 * Shows the activity's loading bar on true. On false it hides it with GONE, so it also stops
 * taking layout space.
 */
package com.ralnevio.documentreader.api;

import android.view.View;

import androidx.lifecycle.Observer;

public final class VisibilityObserver implements Observer<Boolean> {
    public final RfidActivity activity;

    public VisibilityObserver(RfidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean isVisible) {
        activity.loadingProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
