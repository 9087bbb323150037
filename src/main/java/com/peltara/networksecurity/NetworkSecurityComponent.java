package com.peltara.networksecurity;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.networksecurity.deviceconfig.ZalraRiaProvider;

/**
 * The network security part of the host's component.
 */
public interface NetworkSecurityComponent extends AndroidComponent {

    NetworkSecurity networkSecurity();

    ZalraRiaProvider zalraRiaProvider();
}
