package com.ralnevio.common.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.strings.GuardApplication;
import app.strings.NativeCore;

/**
 * J58: the reader's BLE service creates its BLEWrapper, whose device manager is loaded by a hidden
 * class name, so the job stops there (README); binding still keeps the device name asked for and
 * hands back the service's binder, and the scan finds no manager to call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class RegulaBleServiceTest {

    @Test
    public void bindingKeepsTheDeviceNameAndTheManagerStopsAtItsHiddenName() {
        Intent intent = new Intent().putExtra(NativeCore.d(125477170), "Reader 7");
        ServiceController<RegulaBleService> controller = Robolectric.buildService(RegulaBleService.class, intent);
        RegulaBleService service = controller.get();

        assertThrows(NullPointerException.class, controller::create);
        assertNotNull(service.wrapper);

        assertSame(service.binder, controller.bind().get().binder);
        assertEquals("Reader 7", service.deviceName);
        assertSame(service, service.binder.getService());
        assertEquals(0, service.wrapper.getConnectionState());
    }
}
