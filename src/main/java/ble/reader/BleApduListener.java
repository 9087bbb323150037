/*
 * Takes one APDU response arriving over BLE, stores it in a one-slot array shared with its
 * creator, and releases the connectedLatch of the BleReaderSession it was built with.
 */
package ble.reader;

import app.camera.BaseLogger;

import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.documentreader.api.DocumentReader;

import app.text.HexUtils;

public final class BleApduListener implements BLEWrapper.ApduListener {
    public final byte[][] resp;
    public final BleReaderSession session;

    public BleApduListener(BleReaderSession bleReaderSession, byte[][] responses) {
        this.session = bleReaderSession;
        this.resp = responses;
    }

    @Override // com.ralnevio.common.ble.BLEWrapper.ApduListener
    public final void onResponse(byte[] response) {
        BaseLogger logger = (BaseLogger) DocumentReader.instance().data;
        HexUtils.toHex(response);
        logger.getClass();
        // Only slot 0 is used; whoever awaits the latch reads the reply from there once it opens.
        this.resp[0] = response;
        // The listener is detached before the countdown, so it is no longer registered when the
        // waiting side resumes.
        this.session.wrapper.removeApduListener();
        this.session.connectedLatch.countDown();
    }
}
