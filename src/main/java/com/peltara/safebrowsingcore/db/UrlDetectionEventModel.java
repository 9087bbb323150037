/*
 * Defines the read contract for a detection event and an abstract builder, along with factories
 * that hand out the concrete EventBuilder and a comparator that orders events newest first.
 */
package com.peltara.safebrowsingcore.db;

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;

import java.util.Comparator;
import java.util.Date;

/**
 * A database-friendly representation of a URL detection event.
 */
public abstract class UrlDetectionEventModel {

    public abstract String getDetectionUrl();

    public abstract Date getDetectedAt();

    public abstract URLReportingReason getUrlReportingReason();

    public abstract URLDeviceResponse getUrlDeviceResponse();

    public abstract Boolean getSubmittedForReview();

    public abstract String getPolicyGuid();

    public abstract String getThreatGuid();

    public abstract String getSeverity();

    public abstract String getCustomerDenyListFeedGuid();

    public abstract Double getReputationScore();

    /**
     * Presets submittedForReview to false and detectedAt to the current time, so callers must
     * still set detectionUrl, urlReportingReason and urlDeviceResponse before build() succeeds.
     */
    public static Builder builder() {
        return new UrlDetectionEvent.EventBuilder()
                .submittedForReview(false)
                .detectedAt(new Date());
    }

    /**
     * Copies all ten values into a new builder, so one field can be changed and a new event built.
     * A source that returns null from any required getter makes that setter throw
     * NullPointerException.
     */
    public static Builder builder(UrlDetectionEventModel urlDetectionEvent) {
        return new UrlDetectionEvent.EventBuilder()
                .detectionUrl(urlDetectionEvent.getDetectionUrl())
                .detectedAt(urlDetectionEvent.getDetectedAt())
                .urlReportingReason(urlDetectionEvent.getUrlReportingReason())
                .urlDeviceResponse(urlDetectionEvent.getUrlDeviceResponse())
                .submittedForReview(urlDetectionEvent.getSubmittedForReview())
                .policyGuid(urlDetectionEvent.getPolicyGuid())
                .threatGuid(urlDetectionEvent.getThreatGuid())
                .severity(urlDetectionEvent.getSeverity())
                .reputationScore(urlDetectionEvent.getReputationScore())
                .customerDenyListFeedGuid(urlDetectionEvent.getCustomerDenyListFeedGuid());
    }

    public abstract static class Builder {

        public abstract Builder detectionUrl(String detectionUrl);

        public abstract Builder detectedAt(Date detectedAt);

        public abstract Builder urlReportingReason(URLReportingReason reportingReason);

        public abstract Builder urlDeviceResponse(URLDeviceResponse deviceResponse);

        public abstract Builder submittedForReview(Boolean submittedForReview);

        public abstract Builder policyGuid(String policyGuid);

        public abstract Builder threatGuid(String threatGuid);

        public abstract Builder severity(String severity);

        public abstract Builder reputationScore(Double reputationScore);

        public abstract Builder customerDenyListFeedGuid(String guid);

        public abstract UrlDetectionEventModel build();
    }

    /**
     * Reverses natural date order by comparing o2 to o1: for events detected at 1000 and 2000 ms,
     * compare returns a positive value, so the later event sorts first. A null detectedAt throws
     * NullPointerException.
     */
    public static class UrlDetectionCompartor implements Comparator<UrlDetectionEventModel> {
        @Override
        public int compare(UrlDetectionEventModel o1, UrlDetectionEventModel o2) {
            return o2.getDetectedAt().compareTo(o1.getDetectedAt());
        }
    }
}
