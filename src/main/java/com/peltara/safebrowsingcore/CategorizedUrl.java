package com.peltara.safebrowsingcore;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A url with the categories, reason and device response that categorisation gave it. Immutable;
 * made through {@link #builder()}.
 */
public final class CategorizedUrl {

    private final String url;
    private final List<Long> categories;
    private final URLReportingReason reason;
    private final URLDeviceResponse response;
    private final boolean cascading;
    private final long timestamp;
    private final String policyGuid;
    private final Long endUserNotificationTimeout;
    private final Double reputationScore;
    private final String customerDenyListFeedGuid;
    private final String eventGuid;
    private final String userAgent;

    private CategorizedUrl(Builder b) {
        this.url = b.url;
        this.categories = b.categories;
        this.reason = b.reason;
        this.response = b.response;
        this.cascading = b.cascading;
        this.timestamp = b.timestamp;
        this.policyGuid = b.policyGuid;
        this.endUserNotificationTimeout = b.endUserNotificationTimeout;
        this.reputationScore = b.reputationScore;
        this.customerDenyListFeedGuid = b.customerDenyListFeedGuid;
        this.eventGuid = b.eventGuid;
        this.userAgent = b.userAgent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A builder holding all of the given url's values. */
    public static Builder builder(CategorizedUrl from) {
        return new Builder().url(from.url).categories(from.categories).reason(from.reason)
                .response(from.response).cascading(from.cascading).timestamp(from.timestamp)
                .policyGuid(from.policyGuid).endUserNotificationTimeout(from.endUserNotificationTimeout)
                .reputationScore(from.reputationScore).customerDenyListFeedGuid(from.customerDenyListFeedGuid)
                .eventGuid(from.eventGuid).userAgent(from.userAgent);
    }

    /** The categorised url as seen by the user (the plain url) with the agent that opened it. */
    public static CategorizedUrl getCategorizedUrlForAnalysis(String url, CategorizedUrl categorizedUrl, String userAgent) {
        return builder(categorizedUrl).url(url).userAgent(userAgent).build();
    }

    /** A copy of the given url with another event guid and url. */
    public static CategorizedUrl buildWithEventGuidAndUrl(String eventGuid, String url, CategorizedUrl categorizedUrl) {
        return builder(categorizedUrl).eventGuid(eventGuid).url(url).build();
    }

    public static TypeAdapter<CategorizedUrl> typeAdapter(Gson gson) {
        return new GsonTypeAdapter(gson);
    }

    public String getUrl() { return url; }
    public List<Long> getCategories() { return categories; }
    public URLReportingReason getReason() { return reason; }
    public URLDeviceResponse getResponse() { return response; }
    public boolean isCascading() { return cascading; }
    public long getTimestamp() { return timestamp; }
    public String getPolicyGuid() { return policyGuid; }
    public Long getEndUserNotificationTimeout() { return endUserNotificationTimeout; }
    public Double getReputationScore() { return reputationScore; }
    public String getCustomerDenyListFeedGuid() { return customerDenyListFeedGuid; }
    public String getEventGuid() { return eventGuid; }
    public String getUserAgent() { return userAgent; }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CategorizedUrl)) return false;
        CategorizedUrl that = (CategorizedUrl) o;
        return cascading == that.cascading && timestamp == that.timestamp && Objects.equals(url, that.url)
                && Objects.equals(categories, that.categories) && reason == that.reason && response == that.response
                && Objects.equals(policyGuid, that.policyGuid)
                && Objects.equals(endUserNotificationTimeout, that.endUserNotificationTimeout)
                && Objects.equals(reputationScore, that.reputationScore)
                && Objects.equals(customerDenyListFeedGuid, that.customerDenyListFeedGuid)
                && Objects.equals(eventGuid, that.eventGuid) && Objects.equals(userAgent, that.userAgent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, categories, reason, response, cascading, timestamp, policyGuid,
                endUserNotificationTimeout, reputationScore, customerDenyListFeedGuid, eventGuid, userAgent);
    }

    @Override
    public String toString() {
        return "CategorizedUrl{" + url + ", " + categories + ", " + reason + ", " + response + "}";
    }

    public static final class Builder {
        private String url;
        private List<Long> categories;
        private URLReportingReason reason;
        private URLDeviceResponse response;
        private boolean cascading;
        private long timestamp;
        private String policyGuid;
        private Long endUserNotificationTimeout;
        private Double reputationScore;
        private String customerDenyListFeedGuid;
        private String eventGuid;
        private String userAgent;

        public Builder url(String url) { this.url = url; return this; }
        public Builder categories(List<Long> categories) { this.categories = categories; return this; }
        public Builder reason(URLReportingReason reason) { this.reason = reason; return this; }
        public Builder response(URLDeviceResponse response) { this.response = response; return this; }
        public Builder cascading(Boolean cascading) { this.cascading = cascading != null && cascading; return this; }
        public Builder timestamp(long timestamp) { this.timestamp = timestamp; return this; }
        public Builder policyGuid(String policyGuid) { this.policyGuid = policyGuid; return this; }
        public Builder endUserNotificationTimeout(Long timeout) { this.endUserNotificationTimeout = timeout; return this; }
        public Builder reputationScore(Double reputationScore) { this.reputationScore = reputationScore; return this; }
        public Builder customerDenyListFeedGuid(String guid) { this.customerDenyListFeedGuid = guid; return this; }
        public Builder eventGuid(String eventGuid) { this.eventGuid = eventGuid; return this; }
        public Builder userAgent(String userAgent) { this.userAgent = userAgent; return this; }

        /** url and response are required. */
        public CategorizedUrl build() {
            if (url == null || response == null) {
                throw new IllegalStateException("Missing required properties:" + (url == null ? " url" : "")
                        + (response == null ? " response" : ""));
            }
            return new CategorizedUrl(this);
        }
    }

    /** Reads and writes a CategorizedUrl as a JSON object of its properties; enums by name. */
    static final class GsonTypeAdapter extends TypeAdapter<CategorizedUrl> {
        GsonTypeAdapter(Gson gson) {
        }

        @Override
        public void write(JsonWriter out, CategorizedUrl u) throws IOException {
            if (u == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("url").value(u.url);
            if (u.categories != null) {
                out.name("categories").beginArray();
                for (Long c : u.categories) out.value(c);
                out.endArray();
            }
            if (u.reason != null) out.name("reason").value(u.reason.name());
            out.name("response").value(u.response.name());
            out.name("cascading").value(u.cascading);
            out.name("timestamp").value(u.timestamp);
            if (u.policyGuid != null) out.name("policyGuid").value(u.policyGuid);
            if (u.endUserNotificationTimeout != null) out.name("endUserNotificationTimeout").value(u.endUserNotificationTimeout);
            if (u.reputationScore != null) out.name("reputationScore").value(u.reputationScore);
            if (u.customerDenyListFeedGuid != null) out.name("customerDenyListFeedGuid").value(u.customerDenyListFeedGuid);
            if (u.eventGuid != null) out.name("eventGuid").value(u.eventGuid);
            if (u.userAgent != null) out.name("userAgent").value(u.userAgent);
            out.endObject();
        }

        @Override
        public CategorizedUrl read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            Builder b = builder();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "url": b.url(in.nextString()); break;
                    case "categories":
                        List<Long> list = new ArrayList<>();
                        in.beginArray();
                        while (in.hasNext()) list.add(in.nextLong());
                        in.endArray();
                        b.categories(list);
                        break;
                    case "reason": b.reason(URLReportingReason.valueOf(in.nextString())); break;
                    case "response": b.response(URLDeviceResponse.valueOf(in.nextString())); break;
                    case "cascading": b.cascading(in.nextBoolean()); break;
                    case "timestamp": b.timestamp(in.nextLong()); break;
                    case "policyGuid": b.policyGuid(in.nextString()); break;
                    case "endUserNotificationTimeout": b.endUserNotificationTimeout(in.nextLong()); break;
                    case "reputationScore": b.reputationScore(in.nextDouble()); break;
                    case "customerDenyListFeedGuid": b.customerDenyListFeedGuid(in.nextString()); break;
                    case "eventGuid": b.eventGuid(in.nextString()); break;
                    case "userAgent": b.userAgent(in.nextString()); break;
                    default: in.skipValue();
                }
            }
            in.endObject();
            return b.build();
        }
    }
}
