package com.peltara.acquisition.gate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J56: the connectivity broadcast opens the acquisition gate only on an allowed network type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityReceiver2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    private void activeNetwork(int type, boolean connected) {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void gateFollowsTheActiveNetworkType() {
        Gate gate = new Gate("connectivity");
        TypeGate typeGate = new TypeGate(new Gate("type"), new HashMap<>());
        ConnectivityReceiver2 receiver = new ConnectivityReceiver2(app, gate,
                Collections.singleton(ConnectivityManager.TYPE_WIFI), typeGate);
        Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        activeNetwork(ConnectivityManager.TYPE_WIFI, true);
        receiver.onReceive(app, broadcast);
        assertEquals(Boolean.TRUE, gate.state);
        // No quota sensor watches wifi, so the per-type gate stays shut.
        assertEquals(Boolean.FALSE, typeGate.gate.state);

        activeNetwork(ConnectivityManager.TYPE_MOBILE, true);
        receiver.onReceive(app, broadcast);
        assertEquals(Boolean.FALSE, gate.state);

        activeNetwork(ConnectivityManager.TYPE_WIFI, false);
        receiver.onReceive(app, broadcast);
        assertEquals(Boolean.FALSE, gate.state);
    }
}
