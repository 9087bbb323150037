/*
 * Sets the RFID progress label to the string resource whose id is posted. A null id is ignored and
 * leaves the label unchanged.
 */
package com.ralnevio.documentreader.api;

import androidx.lifecycle.Observer;

public final class StatusTextObserver implements Observer<Integer> {
    public final RfidActivity activity;

    public StatusTextObserver(RfidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer id) {
        if (id == null) {
            return;
        }

        activity.progressLabel.setText(activity.getString(id));

    }
}
