package com.peltara.deviceconfig.model;

import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;
import com.peltara.safebrowsingcore.AuthorityType;
import com.peltara.safebrowsingcore.URLCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SafeBrowsingDeviceConfig extends BaseDeviceConfig<SafeBrowsingConfigWrapper> {
    public static final String KEY = "safe_browsing";
    /**
     * Returned by getConfig until a safe browsing config has been stored. The arguments follow
     * SafeBrowsingConfigWrapper's constructor order.
     */
    public static final SafeBrowsingConfigWrapper DEFAULT_CONFIG =
            new SafeBrowsingConfigWrapper(false, false, Collections.emptyList(),
                    AuthorityType.DEFAULT.toString(),
                    Collections.emptyList(),
                    Collections.emptyList(),
                    Collections.emptyList(),
                    false,
                    0L,
                    false);

    public SafeBrowsingDeviceConfig() {
        super(new DeviceConfigDataStore<>(KEY, SafeBrowsingConfigWrapper.class,
                        Components.from(AndroidComponent.class).context()), KEY, DEFAULT_CONFIG);
    }

    /**
     * Gets the enabled reporting reasons for Safe Browsing
     *
     * @return a {@link List<URLReportingReason>} the enabled reporting reasons for Safe Browsing
     */
    public List<URLReportingReason> getEnabledReportingReasons() {
        // A new list is always returned, empty when the categories map is null or empty, and never
        // null.
        List<URLReportingReason> reportingReasons = new ArrayList<>();
        Map<Long, URLCategory> categoriesMap = getConfig().getCategoriesMap();

        if (categoriesMap == null || categoriesMap.isEmpty()) {
            return reportingReasons;
        }

        Set<Map.Entry<Long, URLCategory>> categories = categoriesMap.entrySet();

        for (Map.Entry<Long, URLCategory> category : categories) {
            // One reason is added per category in map iteration order. Categories that share a
            // reason add it more than once.
            reportingReasons.add(category.getValue().getReason());
        }

        return reportingReasons;
    }

    /**
     * Determines if the safe browsing feature should be entitled (ON)
     *
     * @return {@code true} if the safebrowsing feature is entitled
     */
    public boolean isEntitled() {
        // Entitlement is the wrapper's enabled flag, so it reads as false while DEFAULT_CONFIG is
        // in use.
        return getConfig().isEnabled();
    }

    /**
     * Determines whether the safe browsing feature should be enforced
     *
     * @return {@code true} if the safebrowsing feature should be enforced
     */
    public boolean isEnforced() {
        return getConfig().isEnforced();
    }

    /**
     * Gets the pause threshold in seconds
     *
     * @return time in seconds for minimum pause threshold
     */
    public long getPauseThresholdSeconds() {
        return getConfig().pauseThresholdSeconds();
    }

    /**
     * Gets the list of domains that should not be checked by safe browsing
     *
     * @return a list of domains as strings
     */
    public List<String> getSkippedDomainsList() {
        return getConfig().getSkiplistedDomains();
    }
}
