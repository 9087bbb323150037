package com.peltara.net.listener;

import com.peltara.net.UrlEvent;

/**
 * Asked by the VPN engine about each URL it sees; answers with a verdict, or null for none.
 */
public interface UrlListener {

    default String onUrl(UrlEvent urlEvent) {
        return null;
    }
}
