package com.peltara.deviceconfig.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;
import com.peltara.safebrowsingcore.URLCategory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The safe browsing device config as the cloud sends it. Missing lists are empty, missing flags
 * false and a missing pause threshold 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class SafeBrowsingConfigWrapper {

    public final boolean enabled;
    public final boolean enforced;
    public final List<String> skiplistedDomains;
    public final String authority;
    public final List<Map<String, Object>> categories;
    public final List<Integer> operatingModes;
    public final List<String> webContentGroups;
    public final boolean canInteroperateWithDoT;
    public final long pauseThresholdSeconds;
    public final boolean supportsPerAppVpnDeconfliction;

    @JsonCreator
    public SafeBrowsingConfigWrapper(@JsonProperty("enabled") Boolean enabled,
            @JsonProperty("enforced") Boolean enforced,
            @JsonProperty("skiplisted_domains") List<String> skiplistedDomains,
            @JsonProperty("authority") String authority,
            @JsonProperty("categories") List<Map<String, Object>> categories,
            @JsonProperty("operating_modes") List<Integer> operatingModes,
            @JsonProperty("web_content_groups") List<String> webContentGroups,
            @JsonProperty("dot_interop") Boolean canInteroperateWithDoT,
            @JsonProperty("pause_threshold_seconds") Long pauseThresholdSeconds,
            @JsonProperty("per_app_vpn_deconfliction") Boolean supportsPerAppVpnDeconfliction) {
        this.enabled = enabled != null && enabled;
        this.enforced = enforced != null && enforced;
        this.skiplistedDomains = skiplistedDomains == null ? Collections.<String>emptyList() : skiplistedDomains;
        this.authority = authority;
        this.categories = categories == null ? Collections.<Map<String, Object>>emptyList() : categories;
        this.operatingModes = operatingModes == null ? Collections.<Integer>emptyList() : operatingModes;
        this.webContentGroups = webContentGroups == null ? Collections.<String>emptyList() : webContentGroups;
        this.canInteroperateWithDoT = canInteroperateWithDoT != null && canInteroperateWithDoT;
        this.pauseThresholdSeconds = pauseThresholdSeconds == null ? 0L : pauseThresholdSeconds;
        this.supportsPerAppVpnDeconfliction = supportsPerAppVpnDeconfliction != null && supportsPerAppVpnDeconfliction;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEnforced() {
        return enforced;
    }

    public List<String> getSkiplistedDomains() {
        return skiplistedDomains;
    }

    public List<Integer> getOperatingModes() {
        return operatingModes;
    }

    public long pauseThresholdSeconds() {
        return pauseThresholdSeconds;
    }

    public boolean supportsPerAppVpnDeconfliction() {
        return supportsPerAppVpnDeconfliction;
    }

    /**
     * The categories by id. An entry names its category_id, reason and response (by constant
     * name), policy_guid and end_user_notification_timeout; entries without an id are skipped.
     */
    public Map<Long, URLCategory> getCategoriesMap() {
        Map<Long, URLCategory> map = new LinkedHashMap<>();
        for (Map<String, Object> entry : categories) {
            Object id = entry.get("category_id");
            if (!(id instanceof Number)) {
                continue;
            }
            Object reason = entry.get("reason");
            Object response = entry.get("response");
            Object policyGuid = entry.get("policy_guid");
            Object timeout = entry.get("end_user_notification_timeout");
            long categoryId = ((Number) id).longValue();
            map.put(categoryId, URLCategory.create(categoryId,
                    reason == null ? null : URLReportingReason.valueOf(reason.toString()),
                    response == null ? null : URLDeviceResponse.valueOf(response.toString()),
                    policyGuid == null ? null : policyGuid.toString(),
                    timeout instanceof Number ? ((Number) timeout).longValue() : null));
        }
        return map;
    }
}
