/*
 * Cancels an mDL read when the view is clicked. It flags the activity for reconnect, drops its BLE
 * link and reports result 3 with no data, then releases the shared BLE reader session.
 */
package com.ralnevio.documentreader.api;

import android.view.View;

import com.ralnevio.common.ble.BLEWrapper;

import ble.reader.BleReaderSession;
import logging.AppLogger;

import java.util.concurrent.CountDownLatch;

public final class MdlCancelClickListener
implements View.OnClickListener {
    public final MdlReadActivity activity;

    public MdlCancelClickListener(MdlReadActivity mdlReadActivity) {
        this.activity = mdlReadActivity;
    }

    @Override
    public final void onClick(View view) {
        ((AppLogger)ReaderSession.getInstance().logger).getClass();
        MdlReadActivity mdlReadActivity = this.activity;
        mdlReadActivity.needsReconnect = true;
        mdlReadActivity.disconnectBle();
        mdlReadActivity.notifyResult(3, null);
        BleReaderSession bleReaderSession = ServiceLocator.getDataTransceiver().bleMdlDevice;
        if (bleReaderSession != null) {
            ((AppLogger)ReaderSession.getInstance().logger).getClass();
            // countDown lowers the connection latch, which releases threads waiting on it once the
            // count reaches zero.
            CountDownLatch connectedLatch = bleReaderSession.connectedLatch;
            if (connectedLatch != null) {
                connectedLatch.countDown();
            }
            BLEWrapper wrapper = bleReaderSession.wrapper;
            // The latch and the wrapper may each be null. The wrapper is disconnected before its
            // callbacks are removed.
            if (wrapper != null) {
                wrapper.disconnect();
                wrapper.removeAllCallbacks();
            }
        }
    }
}
