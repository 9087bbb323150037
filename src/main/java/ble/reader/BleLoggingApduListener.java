/*
 * Handles an APDU response by converting it to hex and fetching the shared logger; unlike
 * BleApduListener it stores nothing and releases no latch.
 */
package ble.reader;

import app.camera.BaseLogger;

import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.documentreader.api.DocumentReader;

import app.text.HexUtils;

public final class BleLoggingApduListener implements BLEWrapper.ApduListener {
    @Override // com.ralnevio.common.ble.BLEWrapper.ApduListener
    public final void onResponse(byte[] response) {
        BaseLogger logger = (BaseLogger) DocumentReader.instance().data;
        HexUtils.toHex(response);
        logger.getClass();
    }
}
