package com.peltara.restclient.rate;

import android.annotation.SuppressLint;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rate limiter that can tell you when you can try again and keeps track of the
 * load shed state of all known services.  It simply returns data about the state of load
 * shedding so that the caller can make the appropriate blocking / asynchronous decision
 * and make a request once the load shed wait time for the policy has expired.
 */
public class RateLimiter {
    /**
     * HTTP status codes for rate limiting (429) and load shedding (503).
     */
    public static final int RATE_LIMIT_CODE = 429;
    public static final int LOAD_SHED_CODE = 503;
    public static final String REASON = "reason";
    public static final String DEFAULT_REASON = "Unknown";
    /**
     * In seconds, the same unit as the Retry-After value it replaces.
     */
    public static final long DEFAULT_RETRY_TIME = 1800;
    public static final String RETRY_AFTER_IN_SECONDS = "Retry-After";
    @SuppressLint("TrulyRandom")
    public static final SecureRandom random = new SecureRandom();

    /**
     * Keyed by service name, with at most one policy per service.
     */
    public final Map<String, LoadShedPolicy> policies;

    public RateLimiter() {
        this(new HashMap<>());
    }

    public RateLimiter(Map<String, LoadShedPolicy> policies) {
        this.policies = policies;
    }

    /**
     * A policy is dropped only once its wait time reaches 0. Calls from other synchronized methods
     * re-enter the same lock.
     */
    public final synchronized void removeExpiredPolicy(final String serviceName) {
        if(serviceName != null) {
            LoadShedPolicy loadShedPolicy = policies.get(serviceName);
            if(loadShedPolicy != null && loadShedPolicy.getWaitTime() == 0) {
                policies.remove(serviceName);
            }
        }
    }

    /**
     * Updates the request load shed policies. This is used for retry backoff and load shedding.
     */
    public synchronized void addPolicyIfNeeded(LoadShedPolicy policy) {
        String serviceName = policy.getServiceName();
        if(serviceName == null) {
            return;
        }

        // Clearing an expired entry first lets a new equal policy replace it with a fresh start
        // time. Otherwise the equals check below would keep the stale one.
        removeExpiredPolicy(serviceName);

        LoadShedPolicy storedPolicy = policies.get(serviceName);
        // An equal stored policy is kept, which preserves its original start time and remaining
        // wait.
        if (storedPolicy == null || !storedPolicy.equals(policy)) {
            policies.put(serviceName, policy);
        }
    }

    /**
     * Returns the LoadShedPolicy if set.  Callers should use this to determine how long to wait
     * before making continuing to kick off a request.
     *
     */
    public synchronized LoadShedPolicy getPolicy(final String serviceName) {
        removeExpiredPolicy(serviceName);

        return policies.get(serviceName);
    }

    /**
     * Parses a RateLimitResponse and returns a  LoadShedPolicy. If no Retry-After header or if it's malformed the default is returned.
     */
    public LoadShedPolicy parseRateLimitResponse(String serviceName, Map<String, String> headers, String responseBody) {
        // Looked up with this exact spelling, so case handling depends on the map the caller
        // passes in.
        String retryAfterInSecs = headers.get("Retry-After");
        long retryAfterInMs = DEFAULT_RETRY_TIME;
        if(retryAfterInSecs != null) {
            try{
                // The value is in seconds. A non-numeric value, such as an HTTP-date, falls back
                // to 1800.
                retryAfterInMs = Long.parseLong(retryAfterInSecs);
            } catch (NumberFormatException ex) {
                retryAfterInMs = DEFAULT_RETRY_TIME;
            }
        }
        String reason = DEFAULT_REASON;
        try {
            JSONObject responseBodyObject = new JSONObject(responseBody);
            // A non-JSON body or a missing "reason" field keeps "Unknown".
            reason = responseBodyObject.getString(REASON);
        } catch (JSONException e) {
        }
        // Add a percentage of this value to introduce some randomness for retries.
        retryAfterInMs += (long) (retryAfterInMs * random.nextDouble());
        // Converted to milliseconds only after jitter. For example, 60 s with a 0.5 draw gives 90
        // s, which is 90000 ms.
        long durationMs = TimeUnit.SECONDS.toMillis(retryAfterInMs);
        return new LoadShedPolicy(serviceName, durationMs, reason);
    }

    /**
     * Returns 0 for a null service name or when no policy is active.
     */
    public synchronized long requestWaitTime(String serviceName) {
        long waitTime = 0;

        if(serviceName != null) {
            removeExpiredPolicy(serviceName);
            LoadShedPolicy policy = policies.get(serviceName);
            if(policy != null) {
                waitTime = policy.getWaitTime();
            }
        }

        return waitTime;
    }
}
