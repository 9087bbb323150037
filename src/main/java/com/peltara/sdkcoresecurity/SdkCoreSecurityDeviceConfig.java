/*
 * Read-only view of per-device settings. It covers which safe-browsing report reasons are enabled,
 * which domains are skipped and whether safe browsing is enforced, plus boolean flags for
 * individual protection features.
 */
package com.peltara.sdkcoresecurity;

import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;

import java.util.List;

public interface SdkCoreSecurityDeviceConfig {
        public List<URLReportingReason> getEnabledReportReasonsForSafeBrowsing();
        public List<String> getSkippedDomainsList();
        public boolean isSafeBrowsingEnforced();

        public boolean isPhishingFeatureEnabled();
        public boolean isMaliciousFeatureEnabled();
        public boolean isSuspiciousFeatureEnabled();
        public boolean isSafeBrowsingEntitledInSecureDnsMode();
        public boolean isExecImpersonationFeatureEnabled();

        public boolean isSmishingEnabled();
}
