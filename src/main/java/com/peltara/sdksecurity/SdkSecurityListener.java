package com.peltara.sdksecurity;

import com.peltara.sdkappsecurity.SdkAppSecurityListener;
import com.peltara.sdkcoresecurity.SdkCoreSecurityListener;
import com.peltara.sdkdevicesecurity.SdkDeviceSecurityListener;
import com.peltara.sdknetworksecurity.SdkNetworkSecurityListener;

/**
 * The one listener that SdkSecurity hands to each SDK: initialisation, app, device and network
 * results.
 */
public interface SdkSecurityListener extends SdkCoreSecurityListener, SdkAppSecurityListener,
        SdkDeviceSecurityListener, SdkNetworkSecurityListener {
}
