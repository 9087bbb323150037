package com.peltara.safebrowsingcore;

/**
 * The name under which the safe browsing initializers implement SafeBrowsingCoreInitializer.
 */
public interface SafeBrowsingInitializer2 extends SafeBrowsingCoreInitializer {
}
