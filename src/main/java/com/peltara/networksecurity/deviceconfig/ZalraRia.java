package com.peltara.networksecurity.deviceconfig;

import java.util.Collections;
import java.util.List;

/**
 * {@code ZalraRia} wraps the current configuration that is dictated by policy and relevant to the mitm
 * detection library.
 * <p>
 * Missing arguments are replaced by empty or disabled defaults.
 */
public class ZalraRia {

    public static final String DEFAULT_VERSION = "0";

    /**
     * When {@code true} enables mitm subsystem.
     */
    public final boolean enabled;

    /**
     * Lists the http endpoints to sample with their associated validation logic.
     */
    public final List<HttpEndpoint> httpEndpoints;

    /**
     * Lists the https endpoints to sample with their associated validation logic.
     */
    public final List<HttpsEndpoint> httpsEndpoints;

    /**
     * Configures rogue wifi detection
     */
    public final RogueWifiConfig rogueWifiConfig;

    /**
     * Lists the targeted https endpoints to sample.
     */
    public final List<TargetedHttpsEndpoint> targetedHttpsEndpoints;

    /**
     * Lists the valid spki hashes for whitelisted server certificates
     */
    public final List<String> whitelistCertificateSpkiHashes;

    /**
     * EMPTY_LIST is the raw shared immutable list, so the unchecked suppression is needed. Adding
     * to it throws UnsupportedOperationException.
     */
    @SuppressWarnings("unchecked")
    public static final List<HttpEndpoint> EMPTY_HTTP_ENDPOINTS = Collections.EMPTY_LIST;

    @SuppressWarnings("unchecked")
    public static final List<HttpsEndpoint> EMPTY_HTTPS_ENDPOINTS = Collections.EMPTY_LIST;

    @SuppressWarnings("unchecked")
    public static final List<TargetedHttpsEndpoint> EMPTY_TARGETED_ENDPOINTS = Collections.EMPTY_LIST;

    /**
     * The default disables rogue wifi detection and has empty prefix lists.
     */
    public static final RogueWifiConfig DEFAULT_ROGUE_WIFI_CONFIG =
            new RogueWifiConfig(null, null, null, false);

    public final List<Integer> detectionActions;

    @SuppressWarnings("unchecked")
    public static final List<Integer> DEFAULT_DETECTION_ACTIONS = Collections.EMPTY_LIST;

    @SuppressWarnings("unchecked")
    public static final List<String> DEFAULT_WHITELIST_SPKI_HASHES = Collections.EMPTY_LIST;

    /**
     * Every null argument is replaced by a shared empty or disabled default, so the getters never
     * return null.
     */
    public ZalraRia(boolean enabled,
                      List<HttpEndpoint> httpEndpoints,
                      List<HttpsEndpoint> httpsEndpoints,
                      List<TargetedHttpsEndpoint> targetedHttpsEndpoints,
                      RogueWifiConfig rogueWifiConfig,
                      List<Integer> detectionActions,
                      List<String> whitelistSpkiHashes) {
        this.enabled = enabled;
        // Non-null endpoint lists are wrapped as read-only views, not copied. An empty list passed
        // in stays empty and is not replaced.
        this.httpEndpoints = httpEndpoints == null ? EMPTY_HTTP_ENDPOINTS : Collections.unmodifiableList(httpEndpoints);
        this.httpsEndpoints = httpsEndpoints == null ? EMPTY_HTTPS_ENDPOINTS : Collections.unmodifiableList(httpsEndpoints);
        this.targetedHttpsEndpoints = targetedHttpsEndpoints == null ? EMPTY_TARGETED_ENDPOINTS : Collections.unmodifiableList(targetedHttpsEndpoints);
        this.rogueWifiConfig = rogueWifiConfig == null ? DEFAULT_ROGUE_WIFI_CONFIG : rogueWifiConfig;
        // Unlike the endpoint lists, a non-null actions list or hash list is stored as passed,
        // without a read-only wrapper.
        this.detectionActions = detectionActions == null ? DEFAULT_DETECTION_ACTIONS
                : detectionActions;
        this.whitelistCertificateSpkiHashes = whitelistSpkiHashes == null ? DEFAULT_WHITELIST_SPKI_HASHES
                : whitelistSpkiHashes;
    }

    /**
     * Return the list of http endpoints to sample.
     *
     * @return the list of http endpoints
     */
    public List<HttpEndpoint> getHttpEndpoints() {
        return httpEndpoints;
    }

    /**
     * Return the list of targeted https endpoints to sample.
     *
     * @return the list of targeted https endpoints
     */
    public List<TargetedHttpsEndpoint> getTargetedHttpsEndpoints() {
        return targetedHttpsEndpoints;
    }

    /**
     * Return https endpoints to sample and their associated endpoint measurements.
     *
     * @return the list of https endpoints
     */
    public List<HttpsEndpoint> getHttpsEndpoints() {
        return httpsEndpoints;
    }

    /**
     * Returns the configuration for rogue wifi detection
     *
     * @return the configuration for rogue wifi detection
     */
    public RogueWifiConfig getRogueWifiConfig() {
        return rogueWifiConfig;
    }

    /**
     * Returns whether the Mitm subsystem is enabled.
     *
     * @return the enabled status of subsystem
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the configured detection actions.
     *
     * @return the configured detection actions
     */
    public List<Integer> getDetectionActions() {
        return detectionActions;
    }

    /**
     * Returns the list of whitelisted spki hashes.
     * @return Returns the list of whitelisted spki hashes for server certificates.
     */
    public List<String> getWhitelistCertificateSpkiHashes() {
        return whitelistCertificateSpkiHashes;
    }

}
