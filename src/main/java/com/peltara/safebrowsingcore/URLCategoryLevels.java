package com.peltara.safebrowsingcore;

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;

/**
 * The priority of a url category when several apply, highest first: a blocking response before
 * a warning, and within each, a blacklisted url before malicious, phishing and objectionable ones.
 */
public enum URLCategoryLevels {
    BLACKLISTED_BLOCKED(URLReportingReason.BLACKLISTED, URLDeviceResponse.BLOCKED),
    MALICIOUS_BLOCKED(URLReportingReason.MALICIOUS, URLDeviceResponse.BLOCKED),
    PHISHING_BLOCKED(URLReportingReason.PHISHING, URLDeviceResponse.BLOCKED),
    OBJECTIONABLE_BLOCKED(URLReportingReason.OBJECTIONABLE_CONTENT, URLDeviceResponse.BLOCKED),
    BLACKLISTED_WARNED(URLReportingReason.BLACKLISTED, URLDeviceResponse.REDIRECTED_USER_MAY_PROCEED),
    MALICIOUS_WARNED(URLReportingReason.MALICIOUS, URLDeviceResponse.REDIRECTED_USER_MAY_PROCEED),
    PHISHING_WARNED(URLReportingReason.PHISHING, URLDeviceResponse.REDIRECTED_USER_MAY_PROCEED),
    OBJECTIONABLE_WARNED(URLReportingReason.OBJECTIONABLE_CONTENT, URLDeviceResponse.REDIRECTED_USER_MAY_PROCEED);

    public final URLReportingReason reason;
    public final URLDeviceResponse response;

    URLCategoryLevels(URLReportingReason reason, URLDeviceResponse response) {
        this.reason = reason;
        this.response = response;
    }
}
