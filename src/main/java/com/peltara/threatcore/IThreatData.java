package com.peltara.threatcore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Represents threat data.
 */
public interface IThreatData {
    /**
     * Shared logger for implementations. Interface fields are implicitly public, static and final.
     */
    Logger sLogger = LoggerFactory.getLogger(IThreatData.class);

    /**
     * The unique identifier for the threat.
     * @return the threat URI
     */
    String getUri();

    /**
     * This is a guid to uniquely identify the threat from threatDB
     * @return the threat guid
     */
    String getLocalThreatGuid();

    /**
     * The unique identifier for the threat.
     * @return the threat guid
     */
    String getThreatGuid();

    /**
     * When this threat was detected in the system.
     * @return the detection date
     */
    Date getDetectedAt();

    /**
     * When this threat was closed.
     * @return the closing date
     */
    Date getClosedAt();

    /**
     * The severity of the threat.
     * @return the severity string
     */
    String getSeverity();

    /**
     * The detection scope of the threat, like local or synchronized from remote server
     * @return the detection scope
     */
    DetectionScope getDetectionScope();

    /**
     * Whether the threat is resolved or not
     * @return true if the threat is resolved
     */
    boolean isResolved();

    /**
     * Whether the threat is ignored
     * @return true if the threat is ignored by user
     */
    boolean isUserIgnored();

    /**
     * Action type of this threat
     * @return the defined threat action
     */
    int getActionType();

    /**
     * If available, user-readable name of the threat.
     * @return the threat name string
     */
    String getName();

    /**
     * The category of the threat.
     * @return the threat category
     */
    DBThreatCategory getThreatCategory();

    /**
     * Some threats can add extra information
     * @return a map of key-value categorical data
     */
    Map<String, Object> getExtraData();

    /**
     * The customized message title for the threat.
     * @return the message title
     */
    String getCustomizedMessageTitle();

    /**
     * The customized message body for the threat, shown alongside getCustomizedMessageTitle.
     */
    String getCustomizedMessageBody();

    /**
     * Each value must equal its constant's position, because fromValue indexes values() directly.
     * Reordering the constants or leaving gaps would map stored numbers to the wrong scope.
     */
    enum DetectionScope {
        LOCAL(0),
        CLOUD_SYNCHRONIZED(1);

        public final int value;

        DetectionScope(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Accepts only 0 or 1. Any other value throws ArrayIndexOutOfBoundsException, and there is
         * no fallback scope.
         */
        public static DetectionScope fromValue(int value) {
            return values()[value];
        }
    }

    /**
     * Enum with different threat categories
     */
    enum DBThreatCategory {
        /**
         * Blacklisted app.
         */
        BLACKLISTED_APP,

        /**
         * Config.
         */
        CONFIG,

        /**
         * Network.
         */
        NETWORK,

        /**
         * Network monitor.
         */
        NETWORK_MONITOR,

        /**
         * Open security DB.
         */
        OPEN_SECURITY_DB,

        /**
         * OS threat.
         */
        OS,

        /**
         * Resolved security DB.
         */
        RESOLVED_SECURITY_DB,

        /**
         * SIDELOADED_APP
         */
        SIDELOADED_APP,

        /**
         * WebContent threat.
         */
        WEB_CONTENT
    }

    /**
     * Simple tuple of related threat data lists.
     */
    class ThreatDataLists {
        /**
         * Both lists are stored as passed in, with no copy and no null check.
         */
        public final List<IThreatData> activeThreats;
        public final List<IThreatData> resolvedThreats;

        public ThreatDataLists(List<IThreatData> activeThreats, List<IThreatData> resolvedThreats) {
            this.activeThreats = activeThreats;
            this.resolvedThreats = resolvedThreats;
        }

        public List<IThreatData> getActiveThreats() {
            return activeThreats;
        }

        public List<IThreatData> getResolvedThreats() {
            return resolvedThreats;
        }
    }
}
