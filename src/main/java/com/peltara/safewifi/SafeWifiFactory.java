/*
 * Lazily creates one SafeWifiImpl for the given Context and returns that same instance from every
 * later create call, including calls from other threads.
 */
package com.peltara.safewifi;

import android.content.Context;

import com.peltara.safewifi.internal.SafeWifiImpl;

public class SafeWifiFactory {

    public final Context context;
    public volatile SafeWifiImpl safeWifi;

    public SafeWifiFactory(Context context) {
        this.context = context;
    }

    public SafeWifi create() {
        if (null == safeWifi) {
            synchronized (this) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited, which would otherwise create a second one.
                if (null == safeWifi) {
                    safeWifi = new SafeWifiImpl(context);
                }
            }
        }
        return safeWifi;
    }
}
