package com.peltara.acquisition.gate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;

/**
 * Opens the gate when a connection is available.
 */
public final class ConnectivityReceiver2 extends BroadcastReceiver {

    public final Gate gate;

    public final TypeGate typeGate;

    public final ConnectivityManager connectivityManager;

    public final Set<Integer> allowedTypes;

    public ConnectivityReceiver2(Context context, Gate gate, Set<Integer> allowedTypes,
            TypeGate typeGate) {
        this.connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        this.gate = gate;
        this.allowedTypes = allowedTypes;
        this.typeGate = typeGate;
    }

    /**
     * Any broadcast triggers a full re-read of the active network; the intent contents are
     * ignored. The type gate follows the connected type's subscription, while this gate opens only
     * for allowed types.
     */
    public void updateFromActiveNetwork() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            synchronized (typeGate.lock) {
                typeGate.currentSubscription = typeGate.subscriptions.get(type);
                typeGate.updateGate();
            }
            if (allowedTypes.contains(type)) {
                gate.open();
            } else {
                gate.close();
            }
        } else {
            // With no connected network, both gates end up closed.
            typeGate.reset();
            gate.close();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        updateFromActiveNetwork();
    }
}
