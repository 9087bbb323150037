package com.peltara.safebrowsingcore;

/**
 * Told when the app has been upgraded, and whether safe browsing was trimmed.
 */
public interface UpgradeListener {

    void onUpgrade(boolean sbTrimmed);
}
