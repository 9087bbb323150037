package com.peltara.threatsynccore;

/**
 * Internal R class for threat-sync-core resource ids.
 */
public final class ThreatSyncResources
{
    /**
     * Private constructor: this class is never instantiated.
     */
    private ThreatSyncResources() {}
}
