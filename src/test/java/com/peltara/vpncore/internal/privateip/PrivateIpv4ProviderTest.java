package com.peltara.vpncore.internal.privateip;

import static org.junit.Assert.assertEquals;

import com.miterel.biometricselfenrolment.Start;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** M: the address the VPN interface takes, clear of the device's own private networks. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrivateIpv4ProviderTest {

    @Test
    public void theFirstPrivateSpaceLeftFreeIsUsed() throws Exception {
        // the device is on a 10.x network, so 172.16 is taken before 192.168
        LinkedHashMap<Integer, Integer> free = new LinkedHashMap<>();
        free.put(172, 16);
        free.put(192, 168);
        assertEquals("172.16.109.7",
                PrivateIpv4Provider.Companion.chooseAddress(new ArrayList<>(), free, 7).getHostAddress());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aHostPartOutsideOneTo254IsRefused() {
        Start.app(); // the SDK's components, as the app's start sets them up
        new PrivateIpv4Provider().getPrivateAddress(255);
    }
}
