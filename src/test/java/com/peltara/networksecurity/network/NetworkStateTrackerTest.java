package com.peltara.networksecurity.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.networksecurity.network.NetworkStateListener.NetworkState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/** M: the network state machine that network protection reports from: WiFi is evaluated first, mobile and VPN are active at once. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NetworkStateTrackerTest {
    private NetworkStateTracker tracker;
    private final List<String> changes = new ArrayList<>();

    @Before
    public void setUp() {
        tracker = new NetworkStateTracker(Start.app());
        tracker.init((type, state, identity, reason) -> changes.add(type + ":" + state));
        changes.clear();
    }

    private static HashMap<Integer, NetworkInfo> connected(int... types) {
        HashMap<Integer, NetworkInfo> map = new HashMap<>();
        for (int type : types) {
            map.put(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        }
        return map;
    }

    private NetworkState state(int type) {
        return tracker.networkStates.get(type).state;
    }

    @Test
    public void aNewWifiIsEvaluatedAndMobileIsActiveAtOnce() {
        tracker.updateNetworkStates(connected());
        tracker.updateNetworkStates(connected(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE));
        assertEquals(NetworkState.EVALUATING, state(ConnectivityManager.TYPE_WIFI));
        assertEquals(NetworkState.ACTIVE, state(ConnectivityManager.TYPE_MOBILE));
    }

    @Test
    public void aNetworkThatIsGoneIsDisconnectedOnce() {
        tracker.updateNetworkStates(connected(ConnectivityManager.TYPE_VPN));
        changes.clear();
        tracker.updateNetworkStates(connected());
        tracker.updateNetworkStates(connected());
        assertEquals(1, changes.stream().filter(c -> c.equals(ConnectivityManager.TYPE_VPN + ":DISCONNECTED")).count());
    }

    @Test
    public void aPortalHoldsWifiUntilValidationPasses() {
        tracker.updateNetworkStates(connected());
        tracker.updateNetworkStates(connected(ConnectivityManager.TYPE_WIFI));
        tracker.onCaptivePortalDetectionResult(true);
        assertEquals(NetworkState.CAPTIVE_PORTAL, state(ConnectivityManager.TYPE_WIFI));
        tracker.onCaptivePortalDetectionResult(null);
        assertEquals(NetworkState.CAPTIVE_PORTAL, state(ConnectivityManager.TYPE_WIFI));
        tracker.onCaptivePortalDetectionResult(false);
        assertEquals(NetworkState.ACTIVE, state(ConnectivityManager.TYPE_WIFI));
    }

    @Test
    public void internetFollowsTheActiveNetworksState() {
        tracker.updateNetworkStates(connected());
        assertFalse(tracker.hasInternetCapability());
        // Robolectric's phone is on mobile data
        tracker.updateNetworkStates(connected(ConnectivityManager.TYPE_MOBILE));
        assertTrue(tracker.hasInternetCapability());
    }
}
