/*
 * Adapts a BLE card reader to the document reader's NFC tag interface by turning each asynchronous
 * BLE APDU exchange into a blocking call. sendApduCommand sends the command through the BLEWrapper
 * and then waits on a fresh latch, which the response callback releases after storing the reply.
 * The closed flag is checked before sending and again after the wait, and connect clears it.
 */
package ble.reader;

import app.camera.BaseLogger;

import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.text.HexUtils;

public final class BleNfcTag implements IUniversalNfcTag {
    /**
     * While true, sendApduCommand returns null without transmitting, and a reply that arrives
     * after it has been set is discarded.
     */
    public boolean closed = false;
    public CountDownLatch responseLatch = new CountDownLatch(1);
    /** Released once the reader reports a card present. */
    public final CountDownLatch readyToConnect = new CountDownLatch(1);
    public final BLEWrapper wrapper;

    public BleNfcTag(BLEWrapper bleWrapper) {
        this.wrapper = bleWrapper;
    }

    @Override // com.ralnevio.documentreader.api.nfc.IUniversalNfcTag
    public final void connect() {
        this.closed = false;
    }

    @Override // com.ralnevio.documentreader.api.nfc.IUniversalNfcTag
    public final int getTransceiveTimeout() {
        // The reported timeout is always 0; setTransceiveTimeout ignores its argument, and the
        // actual wait is the fixed 15-second limit in sendApduCommand.
        return 0;
    }

    @Override // com.ralnevio.documentreader.api.nfc.IUniversalNfcTag
    public final byte[] sendApduCommand(final byte[] command) {
        BaseLogger logger = (BaseLogger) DocumentReader.instance().data;
        HexUtils.toHex(command);
        logger.getClass();
        if (this.closed) {
            return null;
        }
        // The array lets the callback hand back the response. It starts as one zero byte, so a
        // null wrapper returns {0}, not null.
        final byte[][] responses = new byte[1][1];
        System.currentTimeMillis();
        BLEWrapper bleWrapper = this.wrapper;
        if (bleWrapper == null) {
            return responses[0];
        }
        // A CountDownLatch cannot be reset once it reaches zero, so each command needs a new latch
        // with a count of 1.
        this.responseLatch = new CountDownLatch(1);
        bleWrapper.transmitApdu(command, new BLEWrapper.ApduListener() {
            @Override // com.ralnevio.common.ble.BLEWrapper.ApduListener
            public final void onResponse(byte[] response) {
                BaseLogger callbackLogger = (BaseLogger) DocumentReader.instance().data;
                HexUtils.toHex(response);
                callbackLogger.getClass();
                responses[0] = response;
                // The callback detaches itself from the wrapper before releasing the waiting
                // thread.
                BleNfcTag.this.wrapper.removeApduListener();
                BleNfcTag.this.responseLatch.countDown();
            }
        });
        try {
            // Waits at most 15 seconds. On timeout or interrupt null is returned.
            if (!this.responseLatch.await(15L, TimeUnit.SECONDS)) {
                return null;
            }
        } catch (InterruptedException unused) {
            Thread.currentThread().interrupt();
            ((BaseLogger) DocumentReader.instance().data).getClass();
            return null;
        }
        BaseLogger resultLogger = (BaseLogger) DocumentReader.instance().data;
        System.currentTimeMillis();
        HexUtils.toHex(responses[0]);
        resultLogger.getClass();
        // The flag is checked again after the wait, so a tag closed during the exchange yields
        // null even when a reply has arrived.
        return !this.closed ? responses[0] : null;
    }

    @Override // com.ralnevio.documentreader.api.nfc.IUniversalNfcTag
    public final void setTransceiveTimeout(int timeout) {
    }
}
