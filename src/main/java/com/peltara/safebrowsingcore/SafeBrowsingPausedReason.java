package com.peltara.safebrowsingcore;

/**
 * Why safe browsing is paused, or NONE when it is not.
 */
public enum SafeBrowsingPausedReason {
    NONE,
    CONFLICT,
    NO_PRIVATE_IP,
    PROXY_CONFIGURED,
    INVALID_LINK_PROPERTIES,
    STRICT_MODE,
    UNKNOWN
}
