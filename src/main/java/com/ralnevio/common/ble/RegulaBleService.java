/*
 * Android service that owns one BLEWrapper, scans for a device whose name matches one taken from
 * the starting or binding intent, and connects to the first match. onCreate builds the wrapper and
 * its manager. onBind and onStartCommand read the name from an intent extra and scan, and
 * onStartCommand first rebuilds the wrapper when its connection state reads 0. Bound clients reach
 * the service through ServiceBinder.
 */
package com.ralnevio.common.ble;

import app.camera.Logger2;
import app.strings.NativeCore;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RegulaBleService extends Service {
    public String deviceName;
    public BLEWrapper wrapper;
    public final ServiceBinder binder = new ServiceBinder();

    // Scans for the device with the requested name and connects to it once found.
    public final void startScan() {
        // A null or empty name ends the call without scanning, as happens when the intent lacks
        // the extra.
        if(deviceName == null || deviceName.isEmpty()) {
            return;
        }

        Logger2.logInfo(NativeCore.d(407311326) + deviceName);
        BLEWrapper bleWrapper = wrapper;
        bleWrapper.startDeviceScan(new BluetoothAdapter.LeScanCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // The name must match exactly, including case. deviceName is read at each scan
                // result, so changing it changes which device is accepted.
                if(device != null && deviceName != null && deviceName.equals(device.getName())) {

                    Logger2.logInfo(NativeCore.d(515380065) + device.getName());
                    // Uses the wrapper captured when the scan began. A scan started before
                    // onStartCommand replaced the wrapper therefore connects through the old one.
                    BLEWrapper wrapper = bleWrapper;
                    wrapper.stopDeviceScan();
                    wrapper.connect(device);
                }
            }
        }, NativeCore.d(246383618));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Logger2.logInfo(NativeCore.d(292893754));
        if(intent != null) {
            deviceName = intent.getStringExtra(NativeCore.d(125477170));
        }

        startScan();
        return binder;
    }

    @Override
    public final void onCreate() {
        Logger2.logInfo(NativeCore.d(614070222));
        super.onCreate();
        wrapper = new BLEWrapper(getApplicationContext());
        // Needed because the one-argument constructor leaves the manager unbuilt.
        wrapper.initializeBleManager();
    }

    @Override
    public final void onDestroy() {
        Logger2.logInfo(NativeCore.d(181304396));
        super.onDestroy();
        wrapper.stopDeviceScan();
        wrapper.disconnect();
        wrapper.removeAllCallbacks();
        wrapper = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.logInfo(NativeCore.d(961429523) + flags + NativeCore.d(650234966) + startId);
        if(intent != null) {
            deviceName = intent.getStringExtra(NativeCore.d(768101110));
        }

        if(wrapper.getConnectionState() == 0) {
            wrapper.stopDeviceScan();
            wrapper.removeAllCallbacks();
            wrapper = new BLEWrapper(getApplicationContext());
            wrapper.initializeBleManager();
            startScan();
        }
        // 1 is Service.START_STICKY.
        return 1;
    }

    public final class ServiceBinder extends Binder {
        public RegulaBleService getService() {
            return RegulaBleService.this;
        }
    }
}
