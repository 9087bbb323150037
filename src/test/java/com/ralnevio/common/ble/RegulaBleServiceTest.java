package com.ralnevio.common.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.strings.GuardApplication;
import app.strings.NativeCore;

/**
 * The reader's BLE service creates its BLEWrapper, whose device manager is loaded by a hidden
 * class name, so creating it stops there (README). Past that stop, the wrapper records what the
 * service asks of it: bound with a reader's name (under the key the service reads), the service
 * scans, and connects to the first device of that name that the scan reports, ending the scan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class RegulaBleServiceTest {

    @Test
    public void bindingScansForTheNamedReaderAndConnectsToIt() {
        Intent intent = new Intent().putExtra(NativeCore.d(125477170), "Reader 7");
        ServiceController<RegulaBleService> controller = Robolectric.buildService(RegulaBleService.class, intent);
        RegulaBleService service = controller.get();

        NullPointerException stop = assertThrows(NullPointerException.class, controller::create);
        StackTraceElement at = stop.getStackTrace()[0];
        assertEquals(BLEWrapper.class.getName() + ".initializeBleManager", at.getClassName() + "." + at.getMethodName());

        RecordingWrapper wrapper = new RecordingWrapper(service);
        service.wrapper = wrapper;
        controller.bind();
        assertEquals(List.of("scan"), wrapper.calls);

        wrapper.scan.onLeScan(device("00:11:22:33:44:55", "Reader 8"), -60, new byte[0]);
        assertEquals(List.of("scan"), wrapper.calls);
        wrapper.scan.onLeScan(device("00:11:22:33:44:66", "Reader 7"), -60, new byte[0]);
        assertEquals(List.of("scan", "stop", "connect 00:11:22:33:44:66"), wrapper.calls);

        // Started again without a name, the service ends the old wrapper's scan before it builds
        // a new one (which stops at the device manager again); a late result of that scan is
        // ignored.
        assertThrows(NullPointerException.class, () -> controller.withIntent(new Intent()).startCommand(0, 1));
        wrapper.scan.onLeScan(device("00:11:22:33:44:66", "Reader 7"), -60, new byte[0]);
        assertEquals(List.of("scan", "stop", "connect 00:11:22:33:44:66", "stop"), wrapper.calls);
    }

    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** The wrapper with the calls that would reach the reader's device manager recorded. */
    private static final class RecordingWrapper extends BLEWrapper {
        final List<String> calls = new ArrayList<>();
        BluetoothAdapter.LeScanCallback scan;

        RecordingWrapper(Context context) {
            super(context);
        }

        @Override
        public void startDeviceScan(BluetoothAdapter.LeScanCallback callback, String filter) {
            scan = callback;
            calls.add("scan");
        }

        @Override
        public void stopDeviceScan() {
            calls.add("stop");
        }

        @Override
        public void connect(BluetoothDevice device) {
            calls.add("connect " + device.getAddress());
        }
    }
}
