package com.peltara.vpncore.internal;

import com.peltara.net.UrlEvent;

/**
 * Judges the URLs that the VPN sees; registered while the VPN runs.
 */
public interface UrlEventReactor {

    boolean isUrlSafe(UrlEvent urlEvent);

    void register();

    void unregister();
}
