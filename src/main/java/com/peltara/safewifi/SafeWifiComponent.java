package com.peltara.safewifi;

import com.peltara.commonplatform.AndroidComponent;

/**
 * The safe Wi-Fi part of the host's component.
 */
public interface SafeWifiComponent extends AndroidComponent {

    SafeWifi safeWifi();
}
