package com.peltara.acquisition.gate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.newsroom.NewsroomConfigurationException;
import com.peltara.sdkappsecurity.internal.AcquisitionSetupRunnable;
import com.peltara.sdkappsecurity.internal.AppSecurityContext;
import com.peltara.sdkappsecurity.internal.AppSecurityStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The connectivity receiver that the acquisition feature registers, the feature built as the
 * app-security starter's binary acquisition set-up builds it (past enrolment, which the start does
 * not reach: README), on the context that the start makes. The connectivity broadcast opens the
 * acquisition gate, and the per-type quota gate, only on an allowed network type (Wi-Fi, and
 * mobile data, which that set-up allows).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConnectivityReceiver2Test {

    private void broadcast(Application app, int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGatesFollowTheActiveNetworkType() {
        Application app = Start.app();
        AppSecurityContext context = AppSecurityStarter.INSTANCE.scanner;
        try {
            new AcquisitionSetupRunnable(context).run();
        } catch (NewsroomConfigurationException hiddenScheme) {
            // Once the feature is built, the set-up starts the manifest senders, which stop at a
            // scheme of hidden name (README).
        }
        try {
            ConnectivityReceiver2 receiver = null;
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                BroadcastReceiver registered = wrapper.getBroadcastReceiver();
                if (registered instanceof ConnectivityReceiver2) receiver = (ConnectivityReceiver2) registered;
            }

            broadcast(app, ConnectivityManager.TYPE_WIFI, true);
            assertEquals(Boolean.TRUE, receiver.gate.state);
            assertEquals(Boolean.TRUE, receiver.typeGate.gate.state);

            broadcast(app, ConnectivityManager.TYPE_WIFI, false);
            assertEquals(Boolean.FALSE, receiver.gate.state);
            assertEquals(Boolean.FALSE, receiver.typeGate.gate.state);

            broadcast(app, ConnectivityManager.TYPE_MOBILE, true);
            assertEquals(Boolean.TRUE, receiver.gate.state);

            broadcast(app, ConnectivityManager.TYPE_BLUETOOTH, true);
            assertEquals(Boolean.FALSE, receiver.gate.state);
            // No quota sensor watches bluetooth, so the per-type gate shuts too.
            assertEquals(Boolean.FALSE, receiver.typeGate.gate.state);
        } finally {
            context.acquisitionComponent.acquisitionFeature.close();
        }
    }
}
