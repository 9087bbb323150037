/*
 * Click handler that cancels the RFID step. It marks the activity idle, disconnects BLE, finishes
 * through ReaderSession with code 3 and then drops the activity's callback.
 */
package com.ralnevio.documentreader.api;

import android.view.View;

import logging.AppLogger;

public final class RfidCancelClickListener implements View.OnClickListener {
    public final RfidActivity activity;

    public RfidCancelClickListener(RfidActivity rfidActivity) {
        this.activity = rfidActivity;
    }

    @Override
    public final void onClick(View view) {
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        RfidActivity rfidActivity = this.activity;
        rfidActivity.isIdle = true;
        rfidActivity.disconnectBle();
        ReaderSession.getInstance().finishWithError(rfidActivity, 3, null);
        // The callback is cleared only after finishWithError returns, so that call runs while it
        // is still set.
        rfidActivity.callback = null;
    }
}
