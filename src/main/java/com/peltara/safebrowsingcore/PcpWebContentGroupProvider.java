package com.peltara.safebrowsingcore;

/**
 * Whether the web content group of URL categories is enabled.
 */
public interface PcpWebContentGroupProvider {
    boolean isGroupEnabled();
}
