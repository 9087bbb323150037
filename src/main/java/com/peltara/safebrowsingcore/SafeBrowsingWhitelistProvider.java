package com.peltara.safebrowsingcore;

import com.peltara.net.UrlEvent;

/**
 * Whether a requested URL is allowed to proceed without being categorized.
 */
public interface SafeBrowsingWhitelistProvider {
    boolean whitelistedToProceed(UrlEvent urlEvent);
}
