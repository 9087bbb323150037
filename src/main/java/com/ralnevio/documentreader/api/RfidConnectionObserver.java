package com.ralnevio.documentreader.api;

import androidx.lifecycle.Observer;

/**
 * Refreshes the RFID screen's reader connection indicator when the connection state changes.
 * The first null value, posted when the view model is made, is skipped.
 */
public final class RfidConnectionObserver implements Observer<Boolean> {
    public final RfidActivity activity;

    public RfidConnectionObserver(RfidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean connected) {
        if (connected == null) {
            return;
        }
        activity.updateBleIcon();
    }
}
