package com.peltara.rootdetectioncore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;

import java.util.ArrayList;
import java.util.List;

/**
 * Status information of root detection category
 */
public abstract class RootDetectionStatus {
    /**
     * Status of root detection category
     *
     * @return category
     */
    @NonNull
    public abstract Category getCategory();

    /**
     * List of root detection filePath/ propertyName and method
     *
     * @return list
     */
    @NonNull
    public abstract List<String> getResults();

    /**
     * Assessment id of the detected root method
     *
     * @return Assessment Id
     */
    @Nullable
    public abstract Long getAssessmentId();

    /**
     * Newsroom configuration which is used for the detection
     *
     * @return guid
     */
    @Nullable
    public abstract String getGuid();

    /**
     * Initial detection time of the root
     *
     * @return detection timestamp
     */
    public abstract long getDetectedAt();

    /**
     * Root resolved time
     *
     * @return resolved timestamp
     */
    public abstract long getResolvedAt();


    /**
     * Store security status
     *
     */
    public abstract boolean getSecure();

    /**
     * Store root indicators such as kernel backsdoor firmwares etc.
     *
     * @return list of AnomalousFirmwareClassification
     */
    @NonNull
    public abstract List<AnomalousFirmwareClassification> getFirmwareClassification();

    /**
     * This is the DSL "secure" value at time of evaluation.
     *
     * @return aggregate secure status stored
     */
    public abstract boolean getAggregateSecure();


    /**
     * Presets detectedAt and resolvedAt to 0 and both lists to new empty lists. Callers must still
     * set category, secure and aggregateSecure, or build() throws IllegalStateException.
     */
    public static Builder builder() {
        return new ImmutableRootDetectionStatus.Builder()
                .detectedAt(0)
                .resolvedAt(0)
                .results(new ArrayList<>())
                .firmwareClassification(new ArrayList<>());
    }

    /**
     * Setters return the builder for chaining. The immutable implementation rejects null category,
     * results and firmwareClassification as soon as they are set.
     */
    public abstract static class Builder {
        public abstract Builder category(@NonNull Category category);

        public abstract Builder assessmentId(@Nullable Long assessmentId);

        public abstract Builder guid(@Nullable String guid);

        public abstract Builder results(@NonNull List<String> results);

        public abstract Builder detectedAt(long timestamp);

        public abstract Builder resolvedAt(long timestamp);

        public abstract Builder secure(boolean secure);

        public abstract Builder firmwareClassification(@NonNull List<AnomalousFirmwareClassification> firmwareClassification);

        public abstract Builder aggregateSecure(boolean aggregateSecure);

        public abstract RootDetectionStatus build();
    }

    /**
     * Each constant carries a fixed label. name() still returns the constant name, not the label.
     */
    public enum Category {
        // Quick Root Detection
        LOCAL_SCAN("Quick-Root-Detection: Local Config and File Path"),
        // Remote Manifest Root Detection
        NEWSROOM_FILE("Manifest-Root-Detection: Newsroom File Path"),
        /**
         * The three NEWSROOM_ categories share the Manifest-Root-Detection prefix and differ only
         * in what was matched.
         */
        NEWSROOM_LIBRARY("Manifest-Root-Detection: Newsroom Loaded Library"),
        NEWSROOM_CONFIGURATION("Manifest-Root-Detection: Newsroom Configuration"),
        // Detection using TCP
        TCP_SOCKET("TCP-Root-Detection"),
        // Detection using UDS
        UNIX_DOMAIN_SOCKET("UDS-Root-Detection"),
        // Detection using mount points
        MOUNT_POINT("Mount-Point-Root-Detection"),
        // Detection using Selinux
        SELINUX_DETECTION("SELinux-Detection"),
        // Detection using pid scan
        PROC_AUDIT_SCAN_DETECTION("Pid-Audit-Scan-Detection"),
        QUICK_PROC_AUDIT_SCAN_DETECTION("Quick-Pid-Audit-Scan-Detection"),
        SLASH_DEV_SCAN_DETECTION("Slash-Dev-Scan-Detection"),
        PID_SCAN_DETECTION("Pid-Scan-Detection"),
        // Detection using SuPty scan
        SU_PTY_SCAN_DETECTION("Su-Pty-Scan-Detection"),
        // Detection using prop scan
        PROP_SCAN_DETECTION("Prop-Scan-Detection"),
        // Detection using procMemScan
        PROC_MEM_SCAN_DETECTION("Proc-Mem-Scan-Detection"),
        // Detection using procAttrPrev
        PROC_ATTR_PREV_SCAN_DETECTION("Proc-Attr-Prev-Scan-Detection"),
        // Play Integrity
        PLAY_INTEGRITY_COMPROMISE("Play-Integrity-Compromise"),
        // Category for kernelsu mount root detection type
        PROC_MOUNT_SCAN_KERNEL_SU("Proc-Mount-Scan-Kernel-Su-Detection"),
        // Category for procMem Zygisk lsposed root detection type
        PROC_MEM_SCAN_ZYGISK_LSPOSED("Proc-Mem-Scan-Zygisk-Lsposed-Detection"),
        // Category for procSmaps rss scan type using zygisk
        PROC_SMAPS_RSS_SCAN_ZYGISK_DETECTION("Proc-Smaps-Rss-Scan-Zygisk-Detection"),
        // Category for had error while procMem scan using zygisk
        PROC_MEM_SCAN_ZYGISK_HAD_ERROR("Proc-Mem-Scan-Zygisk-Had-Error-Detection"),
        // Category for calculating peer group of mount paths
        PROC_MOUNTINFO_SCAN_PEER_GROUP_DETECTION("Proc-Mountinfo-Scan-Peer-Group-Detection"),

        PROC_MEM_SCAN_KSU_DETECTION("Proc-Mem-Scan-Ksu-Detection"),

        PROC_MEM_SCAN_APATCH_DETECTION("Proc-Mem-Scan-Apatch-Detection"),

        PROC_MEM_SCAN_OTHER_DETECTION("Proc-Mem-Scan-Other-Detection");



        public final String label;

        Category(String label) {
            this.label = label;
        }

        /**
         * Returns the label, e.g. TCP_SOCKET gives "TCP-Root-Detection".
         */
        @NonNull
        public String getName() {
            return label;
        }
    }
}
