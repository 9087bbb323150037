package com.peltara.safebrowsingcore;

/**
 * Keeps the safe browsing setting and tells its listeners when it changes.
 */
public interface SafeBrowsingSettingStore {

    SafeBrowsingSetting get();

    void update(SafeBrowsingSetting setting);
}
