/*
 * Holds the state of one BLE reader connection: the BLEWrapper it creates and initialises, the
 * device identity and session credentials, the GATT ids, and a latch that BleApduListener releases
 * when a response arrives.
 */
package ble.reader;

import android.content.Context;

import com.ralnevio.common.ble.BLEWrapper;

import java.util.concurrent.CountDownLatch;

public final class BleReaderSession {
    /**
     * With a count of 1 and no way to reset it, this latch signals a single response; a new latch
     * must be assigned before waiting again.
     */
    public CountDownLatch connectedLatch = new CountDownLatch(1);
    public String deviceAddress;
    public final String deviceTag;
    public String deviceName;
    public String sessionKey;
    public String sessionToken;
    public BLEWrapper wrapper = null;
    /** GATT service and characteristic ids of an mDL holder device, set by the data transceiver. */
    public String serviceUuid;
    public String readCharacteristicUuid;
    public String writeCharacteristicUuid;
    public String descriptorUuid;

    public BleReaderSession(Context context, String tag) {
        this.deviceTag = tag;
        BLEWrapper bleWrapper = new BLEWrapper(context);
        this.wrapper = bleWrapper;
        bleWrapper.setChangeMTU(true);
        this.wrapper.initializeBleManager();
    }
}
