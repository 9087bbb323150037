package com.peltara.safebrowsingcore;

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;

/**
 * A URL category: its id, the reason it is reported under, the device's response to it, the
 * policy it comes from and how long the end user's notification stays up.
 */
public final class URLCategory {
    /** The category that ids without a category of their own map to: no reason, no response. */
    public static final URLCategory DEFAULT_ID = create(0L, null, null, null, null);

    private final long categoryId;
    private final URLReportingReason reason;
    private final URLDeviceResponse response;
    private final String policyGuid;
    private final Long endUserNotificationTimeout;

    public URLCategory(long categoryId, URLReportingReason reason, URLDeviceResponse response,
                       String policyGuid, Long endUserNotificationTimeout) {
        this.categoryId = categoryId;
        this.reason = reason;
        this.response = response;
        this.policyGuid = policyGuid;
        this.endUserNotificationTimeout = endUserNotificationTimeout;
    }

    public static URLCategory create(long categoryId, URLReportingReason reason, URLDeviceResponse response,
                                     String policyGuid, Long endUserNotificationTimeout) {
        return new URLCategory(categoryId, reason, response, policyGuid, endUserNotificationTimeout);
    }

    public long getCategoryId() {
        return categoryId;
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
