package com.peltara.restclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A request to one of the services that discovery names (serviceName), or to a given base URL
 * when serviceName is null. The rest client fills in the base URL and the auth headers before it
 * sends it. Plain fields, so that the persistent queue can store it as JSON.
 */
public class LookoutRestRequest {

    private final String serviceName;
    private final HttpMethod httpMethod;
    private final ContentType contentType;
    private String baseUrl;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final byte[] body;
    private final RetryPolicy retryPolicy;
    private final boolean shouldCache;
    private final boolean omitKeymasterAuthToken;
    private final boolean pathLoggingDisabled;
    private final String event;
    private final String eventGuid;
    private String adminAccessToken;

    protected LookoutRestRequest(Builder builder) {
        serviceName = builder.serviceName;
        httpMethod = builder.httpMethod;
        contentType = builder.contentType;
        baseUrl = builder.baseUrl;
        path = withQuery(builder.path, builder.urlParams);
        params = new HashMap<>(builder.params);
        headers = new HashMap<>(builder.headers);
        body = builder.body == null ? new byte[0] : builder.body;
        retryPolicy = builder.retryPolicy;
        shouldCache = builder.shouldCache;
        omitKeymasterAuthToken = builder.omitKeymasterAuthToken;
        pathLoggingDisabled = builder.pathLoggingDisabled;
        event = builder.event;
        eventGuid = builder.eventGuid;
    }

    /** The path with the URL parameters as its query, each URL-encoded. */
    private static String withQuery(String path, Map<String, String> urlParams) {
        if (urlParams.isEmpty()) {
            return path;
        }
        StringBuilder sb = new StringBuilder(path == null ? "" : path);
        char separator = sb.indexOf("?") < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                sb.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public String getServiceName() {
        return serviceName;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void putHeader(String name, String value) {
        headers.put(name, value);
    }

    public byte[] getBody() {
        return body;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    /** Bodies are sent as they are. */
    public boolean shouldGzip() {
        return false;
    }

    public boolean omitKeymasterAuthToken() {
        return omitKeymasterAuthToken;
    }

    public String getEventName() {
        return event;
    }

    public String getAdminAccessToken() {
        return adminAccessToken;
    }

    @Override
    public String toString() {
        return "LookoutRestRequest{service=" + serviceName + ", method=" + httpMethod
                + ", path=" + (pathLoggingDisabled ? "<hidden>" : path)
                + ", contentType=" + contentType + ", event=" + event + ", eventGuid=" + eventGuid
                + ", bodyLength=" + body.length + "}";
    }

    public static class Builder {
        private final String serviceName;
        private final HttpMethod httpMethod;
        private final ContentType contentType;
        private String baseUrl;
        private String path;
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, String> urlParams = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        private byte[] body;
        private RetryPolicy retryPolicy = new RetryPolicy();
        private boolean shouldCache = true;
        private boolean omitKeymasterAuthToken;
        private boolean pathLoggingDisabled;
        private String event;
        private String eventGuid;

        public Builder(String serviceName, HttpMethod httpMethod, ContentType contentType) {
            this.serviceName = serviceName;
            this.httpMethod = httpMethod;
            this.contentType = contentType;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder urlParams(Map<String, String> urlParams) {
            this.urlParams.putAll(urlParams);
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder retryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setShouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

        public Builder omitKeymasterAuthToken(boolean omit) {
            this.omitKeymasterAuthToken = omit;
            return this;
        }

        public Builder pathLoggingDisabled() {
            this.pathLoggingDisabled = true;
            return this;
        }

        public Builder event(String event) {
            this.event = event;
            return this;
        }

        public Builder eventGuid(String eventGuid) {
            this.eventGuid = eventGuid;
            return this;
        }

        public LookoutRestRequest build() {
            return new LookoutRestRequest(this);
        }
    }

    /** A GET of a service's JSON. */
    public static class GetRequestBuilder extends Builder {

        public GetRequestBuilder(String serviceName) {
            super(serviceName, HttpMethod.GET, ContentType.JSON);
        }
    }
}
