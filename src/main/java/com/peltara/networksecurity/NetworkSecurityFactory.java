package com.peltara.networksecurity;

import android.content.Context;

import com.peltara.networksecurity.internal.NetworkSecurityModule;

/**
 * Hands out the network security front end. Every instance shares the one module of the process,
 * so a probe or route-clear request made through any of them reaches the initialized module.
 */
public final class NetworkSecurityFactory {
    public final Context context;

    public NetworkSecurityFactory(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public NetworkSecurity create() {
        return new NetworkSecurityImpl(context, NetworkSecurityModule.getInstance());
    }
}
