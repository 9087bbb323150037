package com.peltara.networksecurity.deviceconfig;

import java.util.Collections;
import java.util.List;

/**
 * Rogue wifi configuration
 */
public class RogueWifiConfig {

    /**
     * Lists the malicious BSSID prefixes.
     */
    public final List<String> maliciousBssidPrefixes;

    /**
     * Lists the malicious SSID prefixes.
     */
    public final List<String> maliciousSsidPrefixes;

    /**
     * Lists the malicious Hostname prefixes.
     */
    public final List<String> maliciousHostnamePrefixes;

    /**
     * Whether rogue wifi detection is enabled or not
     */
    public final boolean rogueWifiEnabled;

    /**
     * Constructs the configuration for rogue wifi detection
     *
     * @param bssidPrefixes       the list of malicious bssidPrefixes
     * @param ssidPrefixes        the list of malicious ssidPrefixes
     * @param hostnamePrefixes    the list of malicious hostnamePrefixes
     * @param rogueWifiEnabled    whether the rogue wifi detection should be enabled or not
     */
    public RogueWifiConfig(List<String> bssidPrefixes,
                           List<String> ssidPrefixes,
                           List<String> hostnamePrefixes,
                           boolean rogueWifiEnabled) {
        // A null prefix list becomes an empty list. A non-null list is wrapped read-only but not
        // copied, so the getters never return null.
        this.maliciousBssidPrefixes = bssidPrefixes == null ? Collections.<String>emptyList() :
                Collections.unmodifiableList(bssidPrefixes);
        this.maliciousSsidPrefixes = ssidPrefixes == null ? Collections.<String>emptyList() : Collections.unmodifiableList(
                ssidPrefixes);
        this.maliciousHostnamePrefixes = hostnamePrefixes == null ? Collections.<String>emptyList() :
                Collections.unmodifiableList(hostnamePrefixes);
        // The flag is stored separately from the lists, so detection can be disabled while prefix
        // lists are still set.
        this.rogueWifiEnabled = rogueWifiEnabled;
    }

    /**
     * Return the list of malicious BSSID prefixes.
     *
     * @return the list of malicious BSSID prefixes
     */
    public List<String> getMaliciousBssidPrefixes() {
        return maliciousBssidPrefixes;
    }

    /**
     * Return the list of malicious SSID prefixes.
     *
     * @return the list of malicious SSID prefixes
     */
    public List<String> getMaliciousSsidPrefixes() {
        return maliciousSsidPrefixes;
    }

    /**
     * Return the list of malicious Hostname prefixes.
     *
     * @return the list of malicious Hostname prefixes
     */
    public List<String> getMaliciousHostnamePrefixes() {
        return maliciousHostnamePrefixes;
    }

    /**
     * Whether rogue wifi detection is enabled or not
     */
    public boolean isRogueWifiEnabled() {
        return rogueWifiEnabled;
    }
}
