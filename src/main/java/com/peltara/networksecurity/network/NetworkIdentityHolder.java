/*
 * Creates one NetworkStateTracker on the first request and returns it to every later caller. The
 * instance is static, so all holders share it, and it is built with the Context of whichever
 * holder asked first.
 */
package com.peltara.networksecurity.network;

import android.content.Context;

/**
 * Lazily creates and holds the shared NetworkStateTracker
 */

public final class NetworkIdentityHolder {

    public final Context context;
    public static NetworkStateTracker instance;

    public NetworkIdentityHolder(Context context) {
        this.context = context;
    }

    public synchronized NetworkStateTracker getInstance() {
        synchronized (NetworkIdentityHolder.class) {
            if (instance == null) {
                instance = new NetworkStateTracker(context);
            }
            return instance;
        }
    }
}
