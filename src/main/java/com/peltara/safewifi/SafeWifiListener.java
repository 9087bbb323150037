/*
 * Receives either the status from a finished network probe or notice that the probe failed.
 */
package com.peltara.safewifi;

public interface SafeWifiListener {
    void onNetworkProbeComplete(SafeWifiStatus safeWifiStatus);

    void onNetworkProbeFailed();
}
