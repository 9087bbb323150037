package com.peltara.sdknetworksecurity;

import com.peltara.sdkcoresecurity.SdkCoreException;

/**
 * Told the outcome of each network probe started through SdkNetworkSecurity.
 */
public interface SdkNetworkSecurityListener {

    void onNetworkProbeFail(SdkCoreException error);

    void onNetworkProbeSuccess(SdkNetworkSecurityStatus status);
}
