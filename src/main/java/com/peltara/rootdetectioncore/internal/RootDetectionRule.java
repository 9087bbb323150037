/*
 * Defines the abstract root detection rule value and turns rules received over the air into it.
 * fromOtaRule maps the rule's numeric firmware id to a DetectionType and asks the rule whether it
 * is enabled for the given client version. It then builds the value through builder(), which
 * returns ConfigThreatReporter.ValueBuilder. A rule whose id has no mapping produces null instead
 * of a rule.
 */
package com.peltara.rootdetectioncore.internal;

import com.peltara.security.threatnet.policy.v3.rootdetection.FirmwareDetectionRules;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RootDetectionRule {

    public static final Logger logger = LoggerFactory.getLogger(RootDetectionRule.class);

    public static Builder builder() {
        // Pre-setting assessmentId to 0 makes that property optional, so callers only need to
        // supply detectionType and enabled before build().
        return new ConfigThreatReporter.ValueBuilder().assessmentId(0L);
    }

    /**
     * Returns null for an unmapped id, so callers must handle a null result. Otherwise the built
     * rule carries the OTA assessment id in place of the 0 default.
     */
    public static RootDetectionRule fromOtaRule(final FirmwareDetectionRules.FirmwareDetectionRule otaRule,
                                                final int clientVersion) {
        DetectionType detectionType = DetectionType.fromOtaId(otaRule.getFirmwareId());
        if (detectionType == DetectionType.UNKNOWN) {
            logger.warn("OTA contains an unknown root detection rule. Likely this means that a new mechanism has been " +
                    "introduced that this version of the client doesn't knowabout. Ignoring, as there is nothing " +
                    "we can do with this rule.");

            return null;
        }
        // All three properties are set and detectionType is not UNKNOWN at this point, so build()
        // does not throw for missing properties here.
        return RootDetectionRule.builder()
                .detectionType(detectionType)
                .enabled(otaRule.isEnabledForClientVersion(clientVersion))
                .assessmentId(otaRule.getAssessmentId())
                .build();
    }

    public abstract DetectionType getDetectionType();
    public abstract boolean getEnabled();
    public abstract long getAssessmentId();

    /**
     * Declaration order does not follow the OTA ids, so ordinal() does not give the id. For
     * example, PROC_AUDIT_SCAN_MAGISK is fifth in the list but has id 8.
     */
    public enum DetectionType {
        UNKNOWN, // Returned for OTA ids this client doesn't know
        TCP_SOCKET_BLUETOOTH_UID,
        TCP_SOCKET_MEDIASERVER_UID,
        UNIX_DOMAIN_SOCKET_SELINUX_CONTEXT_MAGISK,
        PROC_AUDIT_SCAN_MAGISK,
        ISOLATED_PROCESS_MOUNT_POINT_MAGISK,
        NETLINK_SOCKET_SELINUX_STATUS,
        SAFETY_NET_NOW_DEPRECATED,
        SELINUX_GETENFORCE,
        SLASH_DEV_SCAN_MAGISK,
        PID_SCAN_MAGISK,
        SU_PTY_SCAN_MAGISK,
        PROP_SCAN_MAGISK,
        PROC_MEM_SCAN_ZYGISK,
        PROC_ATTR_PREV_SCAN_ZYGISK,
        PLAY_INTEGRITY,
        PROC_AUDIT_SCAN_KERNEL_SU,
        PROC_MOUNT_SCAN_KERNEL_SU,
        PROC_MEM_SCAN_ZYGISK_LSPOSED,
        PROC_SMAPS_RSS_SCAN_ZYGISK,
        PROC_MEM_SCAN_ZYGISK_HAD_ERROR,
        PROC_MOUNTINFO_SCAN_PEER_GROUP,
        PROC_MEM_SCAN_KSU,
        PROC_MEM_SCAN_APATCH,
        PROC_MEM_SCAN_OTHER,
        ;

        public static DetectionType fromOtaId(final int otaId) {
            // Ids without a case, such as 0, 9 or anything above 25, fall through to UNKNOWN.
            switch (otaId) {
                case 1: return TCP_SOCKET_BLUETOOTH_UID;
                case 2: return TCP_SOCKET_MEDIASERVER_UID;
                case 3: return UNIX_DOMAIN_SOCKET_SELINUX_CONTEXT_MAGISK;
                case 4: return ISOLATED_PROCESS_MOUNT_POINT_MAGISK;
                case 5: return NETLINK_SOCKET_SELINUX_STATUS;
                case 6: return SAFETY_NET_NOW_DEPRECATED;
                case 7: return SELINUX_GETENFORCE;
                case 8: return PROC_AUDIT_SCAN_MAGISK;
                case 10: return SLASH_DEV_SCAN_MAGISK;
                case 11: return PID_SCAN_MAGISK;
                case 12: return SU_PTY_SCAN_MAGISK;
                case 13: return PROP_SCAN_MAGISK;
                case 14: return PROC_MEM_SCAN_ZYGISK;
                case 15: return PROC_ATTR_PREV_SCAN_ZYGISK;
                case 16: return PLAY_INTEGRITY;
                case 17: return PROC_AUDIT_SCAN_KERNEL_SU;
                case 18: return PROC_MOUNT_SCAN_KERNEL_SU;
                case 19: return PROC_MEM_SCAN_ZYGISK_LSPOSED;
                case 20: return PROC_SMAPS_RSS_SCAN_ZYGISK;
                case 21: return PROC_MEM_SCAN_ZYGISK_HAD_ERROR;
                case 22: return PROC_MOUNTINFO_SCAN_PEER_GROUP;
                case 23: return PROC_MEM_SCAN_KSU;
                case 24: return PROC_MEM_SCAN_APATCH;
                case 25: return PROC_MEM_SCAN_OTHER;
                default: return UNKNOWN;
            }
        }
    }

    /**
     * Each setter returns the builder for chaining. build() is where the implementation checks
     * that the required properties were set.
     */
    public abstract static class Builder {
        public abstract Builder detectionType(DetectionType detectionType);
        public abstract Builder enabled(boolean enabled);
        public abstract Builder assessmentId(long assessmentId);
        public abstract RootDetectionRule build();
    }
}
