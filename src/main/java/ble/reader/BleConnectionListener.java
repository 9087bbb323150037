/*
 * Bridges BLE device lifecycle events to an availability callback. The connecting, connected,
 * searching and disconnect events only fetch the shared logger. Only onDeviceReady acts: it clears
 * everything pending on the handler and reports availability as true. The handler is cleared first
 * so that nothing it has queued runs after readiness has been reported.
 */
package ble.reader;

import app.camera.BaseLogger;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.ralnevio.documentreader.api.AvailabilityCallback;
import com.ralnevio.documentreader.api.DocumentReader;

import ble.callback.BleCallbackAdapter;

public final class BleConnectionListener extends BleCallbackAdapter {
    public final AvailabilityCallback callback;
    public final Handler handler;

    public BleConnectionListener(Handler handler, AvailabilityCallback availabilityCallback) {
        this.handler = handler;
        this.callback = availabilityCallback;
    }

    @Override // ble.callback.BleCallbackAdapter
    public final void onDeviceConnected(BluetoothDevice bluetoothDevice) {
        ((BaseLogger) DocumentReader.instance().data).getClass();
    }

    @Override // ble.callback.BleCallbackAdapter
    public final void onDeviceConnecting(BluetoothDevice bluetoothDevice) {
        ((BaseLogger) DocumentReader.instance().data).getClass();
    }

    @Override // ble.callback.BleCallbackAdapter
    public final void onDeviceDisconnected(BluetoothDevice bluetoothDevice) {
        ((BaseLogger) DocumentReader.instance().data).getClass();
    }

    @Override // ble.callback.BleCallbackAdapter
    public final void onDeviceDisconnecting(BluetoothDevice bluetoothDevice) {
        ((BaseLogger) DocumentReader.instance().data).getClass();
    }

    @Override // ble.callback.BleCallbackAdapter
    public final void onDeviceReady() {
        ((BaseLogger) DocumentReader.instance().data).getClass();
        // A null token removes every pending callback and message on this handler, not just those
        // posted by this class.
        this.handler.removeCallbacksAndMessages(null);
        // Reports true; no event in this class ever reports false.
        this.callback.accept(Boolean.TRUE);
    }

    @Override // ble.callback.BleCallbackAdapter
    public final void onDeviceSearching() {
        ((BaseLogger) DocumentReader.instance().data).getClass();
    }
}
