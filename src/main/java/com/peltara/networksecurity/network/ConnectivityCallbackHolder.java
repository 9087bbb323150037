/*
 * Creates the ConnectivityCallback alongside a ComponentUtils, and leaves connectivityCallback
 * null on devices before Lollipop.
 */
package com.peltara.networksecurity.network;

import android.content.Context;

import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.ComponentUtils;

/**
 * A holder for ConnectivityCallback.
 */
public final class ConnectivityCallbackHolder {
    public final ConnectivityCallback connectivityCallback;
    public final ComponentUtils componentUtils;

    public ConnectivityCallbackHolder(Context context) {
        ComponentUtils componentUtils = new ComponentUtils(context);
        AndroidVersionUtils versionUtils = new AndroidVersionUtils();
        this.componentUtils = componentUtils;
        // Callers must null-check connectivityCallback before calling register or unregister on
        // it.
        this.connectivityCallback = versionUtils.isPreLollipop() ? null : new ConnectivityCallback(context);
    }
}
