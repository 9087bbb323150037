package com.peltara.safebrowsingcore;

import com.peltara.net.UrlEvent;

/**
 * The SDK's allowlist is empty: no URL event skips the malicious URL check.
 */
public final class DefaultSdkSafeBrowsingAllowlistProvider implements SafeBrowsingWhitelistProvider {

    @Override
    public boolean whitelistedToProceed(UrlEvent urlEvent) {
        return false;
    }
}
