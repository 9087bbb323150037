/*
 * Immutable URL detection event that implements the model's getters over ten final fields, five
 * required and five that may be null. EventBuilder gathers values through chained setters and
 * refuses null for the required ones. Its build() either passes the values to the constructor or
 * throws, naming every required field still unset. equals and hashCode cover all ten fields,
 * comparing the optional ones null-safely, so two events built from the same values behave as the
 * same key in maps and sets.
 */
package com.peltara.safebrowsingcore.db;

import text.MessageBuilder;

import app.strings.NativeCore;

import text.StringConcat;

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;

import java.util.Date;

public final class UrlDetectionEvent extends UrlDetectionEventModel {

    /**
     * Required: the builder rejects null for this, reportingReason, deviceResponse, detectedAt and
     * submittedForReview, and equals and hashCode call methods on them without null checks.
     */
    public final String detectionUrl;

    public final Date detectedAt;

    public final URLReportingReason reportingReason;

    public final URLDeviceResponse deviceResponse;

    public final Boolean submittedForReview;

    /**
     * This and the four fields after it are optional and may be null; equals treats two nulls as
     * equal and hashCode maps null to 0.
     */
    public final String policyGuid;

    public final String threatGuid;

    public final String severity;

    public final String customerDenyListFeedGuid;

    public final Double reputationScore;

    /**
     * Parameter order differs from field order (reason, response, then date; score before feed
     * guid), so a call with same-typed neighbours swapped, such as policyGuid and threatGuid,
     * compiles but stores values in the wrong fields; build() passes them in this order.
     */
    public UrlDetectionEvent(String detectionUrl, URLReportingReason reportingReason, URLDeviceResponse deviceResponse, Date detectedAt, Boolean submittedForReview, String policyGuid, String threatGuid, String severity, Double reputationScore, String customerDenyListFeedGuid) {
        this.detectionUrl = detectionUrl;
        this.reportingReason = reportingReason;
        this.deviceResponse = deviceResponse;
        this.detectedAt = detectedAt;
        this.submittedForReview = submittedForReview;
        this.policyGuid = policyGuid;
        this.threatGuid = threatGuid;
        this.severity = severity;
        this.reputationScore = reputationScore;
        this.customerDenyListFeedGuid = customerDenyListFeedGuid;
    }

    @Override // com.peltara.safebrowsingcore.db.UrlDetectionEventModel
    public String getDetectionUrl() {
        return this.detectionUrl;
    }

    @Override // com.peltara.safebrowsingcore.db.UrlDetectionEventModel
    public URLDeviceResponse getUrlDeviceResponse() {
        return this.deviceResponse;
    }

    @Override // com.peltara.safebrowsingcore.db.UrlDetectionEventModel
    public Boolean getSubmittedForReview() {
        return this.submittedForReview;
    }

    @Override // com.peltara.safebrowsingcore.db.UrlDetectionEventModel
    public String getPolicyGuid() {
        return this.policyGuid;
    }

    @Override // com.peltara.safebrowsingcore.db.UrlDetectionEventModel
    public String getThreatGuid() {
        return this.threatGuid;
    }

    @Override // com.peltara.safebrowsingcore.db.UrlDetectionEventModel
    public String getSeverity() {
        return this.severity;
    }

    @Override // com.peltara.safebrowsingcore.db.UrlDetectionEventModel
    public String getCustomerDenyListFeedGuid() {
        return this.customerDenyListFeedGuid;
    }

    @Override // com.peltara.safebrowsingcore.db.UrlDetectionEventModel
    public Double getReputationScore() {
        return this.reputationScore;
    }

    @Override // com.peltara.safebrowsingcore.db.UrlDetectionEventModel
    public URLReportingReason getUrlReportingReason() {
        return this.reportingReason;
    }

    @Override // com.peltara.safebrowsingcore.db.UrlDetectionEventModel
    public Date getDetectedAt() {
        return this.detectedAt;
    }

    /**
     * Appends each field after a label piece, in a fixed order ending with reputationScore, then
     * hands the builder, the feed guid and a closing piece to MessageBuilder.build and returns its
     * string; StringBuilder writes a null field as the text null.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder().append(NativeCore.decode(1901690951)).append(this.detectionUrl).append(NativeCore.decode(846410667)).append(this.reportingReason).append(NativeCore.decode(733454735)).append(this.deviceResponse).append(NativeCore.decode(1242117438)).append(this.detectedAt).append(NativeCore.decode(467177307)).append(this.submittedForReview).append(NativeCore.decode(2027480293)).append(this.policyGuid).append(NativeCore.decode(789044226)).append(this.threatGuid).append(NativeCore.decode(2069440721)).append(this.severity).append(NativeCore.decode(509237414)).append(this.reputationScore).append(NativeCore.decode(1485893390));
        return MessageBuilder.build(builder, this.customerDenyListFeedGuid, NativeCore.decode(551503843));
    }

    /**
     * Accepts any UrlDetectionEventModel, not only this class, and reads the other side through
     * its getters, so a different implementation with the same ten values compares equal. Required
     * fields are compared directly and optional ones null-safely; reputationScore uses
     * Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UrlDetectionEventModel)) {
            return false;
        }
        UrlDetectionEventModel urlDetectionEventModel = (UrlDetectionEventModel) obj;
        if (this.detectionUrl.equals(urlDetectionEventModel.getDetectionUrl()) && this.reportingReason.equals(urlDetectionEventModel.getUrlReportingReason()) && this.deviceResponse.equals(urlDetectionEventModel.getUrlDeviceResponse()) && this.detectedAt.equals(urlDetectionEventModel.getDetectedAt()) && this.submittedForReview.equals(urlDetectionEventModel.getSubmittedForReview())) {
            String policy = this.policyGuid;
            if (policy == null ? urlDetectionEventModel.getPolicyGuid() == null : policy.equals(urlDetectionEventModel.getPolicyGuid())) {
                String threat = this.threatGuid;
                if (threat == null ? urlDetectionEventModel.getThreatGuid() == null : threat.equals(urlDetectionEventModel.getThreatGuid())) {
                    String sev = this.severity;
                    if (sev == null ? urlDetectionEventModel.getSeverity() == null : sev.equals(urlDetectionEventModel.getSeverity())) {
                        Double score = this.reputationScore;
                        if (score == null ? urlDetectionEventModel.getReputationScore() == null : score.equals(urlDetectionEventModel.getReputationScore())) {
                            String feedGuid = this.customerDenyListFeedGuid;
                            if (feedGuid == null ? urlDetectionEventModel.getCustomerDenyListFeedGuid() == null : feedGuid.equals(urlDetectionEventModel.getCustomerDenyListFeedGuid())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Folds the fields in the same order equals checks them: start at 1000003, then for each field
     * XOR in its hash (0 for a null optional) and multiply by 1000003, letting int overflow wrap;
     * the last field is XORed without a final multiply. For example, with all five optionals null,
     * each of those steps only multiplies by 1000003, since h ^ 0 is h.
     */
    public int hashCode() {
        int h = (((((((((((1000003 ^ this.detectionUrl.hashCode()) * 1000003) ^ this.reportingReason.hashCode()) * 1000003) ^ this.deviceResponse.hashCode()) * 1000003) ^ this.detectedAt.hashCode()) * 1000003) ^ this.submittedForReview.hashCode()) * 1000003) ^ (this.policyGuid == null ? 0 : this.policyGuid.hashCode())) * 1000003;
        String threat = this.threatGuid;
        int h2 = (((h ^ (threat == null ? 0 : threat.hashCode())) * 1000003) ^ (this.severity == null ? 0 : this.severity.hashCode())) * 1000003;
        Double score = this.reputationScore;
        int h3 = (h2 ^ (score == null ? 0 : score.hashCode())) * 1000003;
        String feedGuid = this.customerDenyListFeedGuid;
        return h3 ^ (feedGuid != null ? feedGuid.hashCode() : 0);
    }

    /**
     * Mutable collector whose fields stay null until their setter runs; each setter returns this,
     * so calls chain up to build().
     */
    public static final class EventBuilder extends UrlDetectionEventModel.Builder {
        public String customerDenyListFeedGuid;
        public Date detectedAt;
        public String detectionUrl;
        public URLDeviceResponse deviceResponse;
        public String policyGuid;
        public Double reputationScore;
        public URLReportingReason reportingReason;
        public String severity;
        public Boolean submittedForReview;
        public String threatGuid;

        public EventBuilder() {
        }

        @Override
        public UrlDetectionEventModel.Builder detectionUrl(String detectionUrl) {
            // Required setters throw NullPointerException on null instead of storing it, so the
            // error surfaces at the call that passed null rather than at build().
            if (detectionUrl != null) {
                this.detectionUrl = detectionUrl;
                return this;
            }
            throw new NullPointerException(NativeCore.decode(138454319));
        }

        @Override
        public UrlDetectionEventModel.Builder detectedAt(Date detectedAt) {
            if (detectedAt != null) {
                this.detectedAt = detectedAt;
                return this;
            }
            throw new NullPointerException(NativeCore.decode(245154576));
        }

        @Override
        public UrlDetectionEventModel.Builder urlReportingReason(URLReportingReason reportingReason) {
            if (reportingReason != null) {
                this.reportingReason = reportingReason;
                return this;
            }
            throw new NullPointerException(NativeCore.decode(1136680980));
        }

        @Override
        public UrlDetectionEventModel.Builder urlDeviceResponse(URLDeviceResponse deviceResponse) {
            if (deviceResponse != null) {
                this.deviceResponse = deviceResponse;
                return this;
            }
            throw new NullPointerException(NativeCore.decode(724044782));
        }

        @Override
        public UrlDetectionEventModel.Builder submittedForReview(Boolean submittedForReview) {
            if (submittedForReview != null) {
                this.submittedForReview = submittedForReview;
                return this;
            }
            throw new NullPointerException(NativeCore.decode(1158412994));
        }

        /**
         * Optional setters store whatever is given, so passing null clears a value set earlier or
         * copied in by UrlDetectionEventModel.builder(model).
         */
        @Override
        public UrlDetectionEventModel.Builder policyGuid(String policyGuid) {
            this.policyGuid = policyGuid;
            return this;
        }

        @Override
        public UrlDetectionEventModel.Builder threatGuid(String threatGuid) {
            this.threatGuid = threatGuid;
            return this;
        }

        @Override
        public UrlDetectionEventModel.Builder severity(String severity) {
            this.severity = severity;
            return this;
        }

        @Override
        public UrlDetectionEventModel.Builder customerDenyListFeedGuid(String guid) {
            this.customerDenyListFeedGuid = guid;
            return this;
        }

        @Override
        public UrlDetectionEventModel.Builder reputationScore(Double reputationScore) {
            this.reputationScore = reputationScore;
            return this;
        }

        @Override // com.peltara.safebrowsingcore.db.UrlDetectionEventModel.Builder
        public UrlDetectionEventModel build() {
            // All five required values must be set; the optional ones are passed through as they
            // are, null included.
            if (this.detectionUrl != null && this.reportingReason != null && this.deviceResponse != null && this.detectedAt != null && this.submittedForReview != null) {
                return new UrlDetectionEvent(this.detectionUrl, this.reportingReason, this.deviceResponse, this.detectedAt, this.submittedForReview, this.policyGuid, this.threatGuid, this.severity, this.reputationScore, this.customerDenyListFeedGuid);
            }
            // collect the names of all missing required properties
            StringBuilder sb = new StringBuilder();
            // Each missing required field adds its own piece in a fixed order, so with
            // detectionUrl and deviceResponse unset the message names both, in that order.
            // Builders from UrlDetectionEventModel.builder() already hold submittedForReview and
            // detectedAt, so there only the first three can be missing.
            if (this.detectionUrl == null) {
                sb.append(NativeCore.decode(769394035));
            }
            if (this.reportingReason == null) {
                sb.append(NativeCore.decode(1003433434));
            }
            if (this.deviceResponse == null) {
                sb.append(NativeCore.decode(1541428284));
            }
            if (this.detectedAt == null) {
                sb.append(NativeCore.decode(395641743));
            }
            if (this.submittedForReview == null) {
                sb.append(NativeCore.decode(2067301070));
            }
            // IllegalStateException marks an incomplete builder rather than a bad argument; the
            // prefix and the collected names are joined by StringConcat.concat.
            throw new IllegalStateException(StringConcat.concat(NativeCore.decode(925471705), sb));
        }
    }
}
