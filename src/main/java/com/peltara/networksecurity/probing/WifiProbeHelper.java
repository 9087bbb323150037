/*
 * Holds the WifiUtils supplied by the AndroidCommonsComponent registered with Components, looked
 * up once in the constructor.
 */
package com.peltara.networksecurity.probing;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.WifiUtils;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WifiProbeHelper {
    public static final Logger LOG = LoggerFactory.getLogger(WifiProbeHelper.class);
    public final WifiUtils wifiUtils;

    public WifiProbeHelper()
    {
        wifiUtils = Components.from(AndroidCommonsComponent.class).wifiUtils();
    }
}
