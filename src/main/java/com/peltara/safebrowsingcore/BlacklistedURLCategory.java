package com.peltara.safebrowsingcore;

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;

/**
 * The category of a blacklisted domain: the domain, the reason and response it is reported with,
 * its policy and the end user's notification timeout.
 */
public final class BlacklistedURLCategory {
    private final String domain;
    private final URLReportingReason reason;
    private final URLDeviceResponse response;
    private final String policyGuid;
    private final Long endUserNotificationTimeout;

    public BlacklistedURLCategory(String domain, URLReportingReason reason, URLDeviceResponse response,
                                  String policyGuid, Long endUserNotificationTimeout) {
        this.domain = domain;
        this.reason = reason;
        this.response = response;
        this.policyGuid = policyGuid;
        this.endUserNotificationTimeout = endUserNotificationTimeout;
    }

    public String getDomain() {
        return domain;
    }

    public URLReportingReason getReason() {
        return reason;
    }

    public URLDeviceResponse getResponse() {
        return response;
    }

    public String getPolicyGuid() {
        return policyGuid;
    }

    public Long getEndUserNotificationTimeout() {
        return endUserNotificationTimeout;
    }
}
