package com.peltara.safebrowsingcore;

/**
 * Told when the safe browsing feature group is turned on or off.
 */
public interface SafeBrowsingFeatureListener {

    void onSafeBrowsingFeatureEnabled(boolean enabled);
}
