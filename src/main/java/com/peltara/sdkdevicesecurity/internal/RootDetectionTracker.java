/*
 * Tracks which root-detection categories have reported at least one status. The constructor picks
 * the enabled categories, either the mode-dependent list from categoriesForMode or the shorter
 * default list, and seeds categoryResults with an empty list for each one. recordStatus appends
 * only to categories seeded this way. getUndetectedCategories and allCategoriesDetected compare
 * the enabled set against those lists, and resetResults restores the empty lists between scans.
 */
package com.peltara.sdkdevicesecurity.internal;

import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.sdkcoresecurity.internal.SdkMode;
import com.peltara.sdkcoresecurity.internal.SdkSecurityEnablementGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Maintains the state of the results of the RootDetection scan.
 */

public final class RootDetectionTracker {
    public final SdkSecurityEnablementGroup enablementGroup;
    /**
     * The keys are the enabled categories. A status whose category is not a key is never stored,
     * which is how the tracker ignores categories it does not follow.
     */
    public final HashMap<RootDetectionStatus.Category, ArrayList<RootDetectionStatus>> categoryResults = new HashMap<>();
    public final ArrayList<RootDetectionStatus.Category> enabledCategories;

    public RootDetectionTracker(SdkSecurityEnablementGroup enablementGroup,
                         SdkMode sdkMode,
                         Boolean includeEnabledCategories) {
        this.enablementGroup = enablementGroup;
        // The Boolean parameter is auto-unboxed here, so passing null throws a
        // NullPointerException. defaultCategories reads enablementGroup, which is why that field
        // must be assigned first.
        this.enabledCategories = includeEnabledCategories ? categoriesForMode(sdkMode) : defaultCategories();
        categoryResults.clear();
        for (RootDetectionStatus.Category category : enabledCategories) {
            categoryResults.put(category, new ArrayList<RootDetectionStatus>());
        }
    }

    public void recordStatus(RootDetectionStatus rootDetectionStatus) {
        // Duplicate statuses for one category are all kept. A single status is enough for that
        // category to count as detected.
        if (categoryResults.get(rootDetectionStatus.getCategory()) != null) {
            categoryResults.get(rootDetectionStatus.getCategory()).add(rootDetectionStatus);
        }
    }

    /**
     * Returns the enabled categories that have no recorded status.
     */
    public ArrayList<RootDetectionStatus.Category> getUndetectedCategories() {
        ArrayList<RootDetectionStatus.Category> undetected = new ArrayList<>();
        for (RootDetectionStatus.Category category : enabledCategories) {
            // The null branch covers a category missing from the map. Otherwise a category stays
            // undetected until recordStatus has added at least one status for it.
            if (categoryResults.get(category) == null || categoryResults.get(category).isEmpty()) {
                undetected.add(category);
            }
        }
        return undetected;
    }

    /**
     * Stops at the first enabled category without a status. Both category lists always hold
     * entries, so the loop never runs over an empty set.
     */
    public boolean allCategoriesDetected() {
        for (RootDetectionStatus.Category category : enabledCategories) {
            if (categoryResults.get(category) == null || categoryResults.get(category).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<RootDetectionStatus.Category> defaultCategories() {
        ArrayList<RootDetectionStatus.Category> defaults =
                new ArrayList<>(Arrays.asList(RootDetectionStatus.Category.PROC_AUDIT_SCAN_DETECTION,
                        RootDetectionStatus.Category.PID_SCAN_DETECTION));
        // When manifest telemetry is not sent, the three NEWSROOM categories are expected as well,
        // which gives five defaults instead of two.
        if (!enablementGroup.shouldSendManifestTelemetry()) {
            defaults.add(RootDetectionStatus.Category.NEWSROOM_CONFIGURATION);
            defaults.add(RootDetectionStatus.Category.NEWSROOM_FILE);
            defaults.add(RootDetectionStatus.Category.NEWSROOM_LIBRARY);
        }
        return defaults;
    }

    /**
     * returns the complete set of categories that the current mode SHOULD be able to report on.
     */
    public static ArrayList<RootDetectionStatus.Category> categoriesForMode(SdkMode sdkMode) {
        // Sixteen categories are always included, and APP_DEFENSE mode adds LOCAL_SCAN for
        // seventeen. The method is static and does not consult the enablement group.
        ArrayList<RootDetectionStatus.Category> complete =
                new ArrayList<>(Arrays.asList(RootDetectionStatus.Category.SELINUX_DETECTION,
                        RootDetectionStatus.Category.QUICK_PROC_AUDIT_SCAN_DETECTION,
                        RootDetectionStatus.Category.SLASH_DEV_SCAN_DETECTION,
                        RootDetectionStatus.Category.UNIX_DOMAIN_SOCKET,
                        RootDetectionStatus.Category.SU_PTY_SCAN_DETECTION,
                        RootDetectionStatus.Category.PROP_SCAN_DETECTION,
                        RootDetectionStatus.Category.PROC_MEM_SCAN_DETECTION,
                        RootDetectionStatus.Category.PROC_ATTR_PREV_SCAN_DETECTION,
                        RootDetectionStatus.Category.PROC_MOUNT_SCAN_KERNEL_SU,
                        RootDetectionStatus.Category.PROC_MEM_SCAN_ZYGISK_LSPOSED,
                        RootDetectionStatus.Category.PROC_SMAPS_RSS_SCAN_ZYGISK_DETECTION,
                        RootDetectionStatus.Category.PROC_MEM_SCAN_ZYGISK_HAD_ERROR,
                        RootDetectionStatus.Category.PROC_MOUNTINFO_SCAN_PEER_GROUP_DETECTION,
                        RootDetectionStatus.Category.PROC_MEM_SCAN_KSU_DETECTION,
                        RootDetectionStatus.Category.PROC_MEM_SCAN_APATCH_DETECTION,
                        RootDetectionStatus.Category.PROC_MEM_SCAN_OTHER_DETECTION));
        if (sdkMode == SdkMode.APP_DEFENSE) {
            complete.add(RootDetectionStatus.Category.LOCAL_SCAN);
        }
        return complete;
    }

    /**
     * Resets the results that may be preexisting.
     */
    public void resetResults() {
        // Re-seeding an empty list per enabled category, rather than only clearing, keeps
        // recordStatus able to store statuses after a reset. Clearing alone would leave
        // getUndetectedCategories reporting every category.
        if (categoryResults != null && !categoryResults.isEmpty()) {
            categoryResults.clear();
            for (RootDetectionStatus.Category category : enabledCategories) {
                categoryResults.put(category, new ArrayList<RootDetectionStatus>());
            }
        }
    }
}
