package com.peltara.restclient;

import java.util.concurrent.TimeUnit;

/**
 * Class describing the retry policy for restclient requests
 * 
 */
public class RetryPolicy {
    /** Default timeout in milliseconds
     */
    public static final int DEFAULT_TIMEOUT_MS;

    /** Default maximum number of times a retry will be performed */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /**
     * No Request retry
     */
    public static final RetryPolicy
        NO_RETRY = new RetryPolicy(0, 0, 0f);

    /**
     * Relax Request retry
     */
    public static final RetryPolicy
        RELAX_RETRY = new RetryPolicy((int) TimeUnit.SECONDS.toMillis(4),
                                      3,
                                      0f);

    /**
     * Aggressive Request retry
     */
    public static final RetryPolicy
        AGGRESSIVE_RETRY = new RetryPolicy((int) TimeUnit.MILLISECONDS.toMillis(100),
                                            3,
                                            0f);

    /** Default backoff multiplier */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    /**
     * Amount of time to wait (in milliseconds) before retrying the request.
     */
    private final int mInitialTimeoutMs;

    /**
     * Maximum number of retries allowed.
     */
    private final int mMaxNumRetries;

    /**
     * Multiplier applied to the attempt count when computing the wait time.
     */
    private final float mBackoffMultiplier;

    /**
     * Creates a new retry policy.
     *
     * @param initialTimeoutMs The initial timeout in milliseconds to wait for the request
     * @param maxNumRetries The maximum number of times we will retry the request
     * @param backoffMultiplier Multiplier applied to the attempt count when computing the wait time.
     */
    public RetryPolicy(int initialTimeoutMs, int maxNumRetries,
            float backoffMultiplier) {
        mInitialTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    /**
     * Creates the default policy, using {@link #DEFAULT_TIMEOUT_MS},
     * {@link #DEFAULT_MAX_RETRIES} and {@link #DEFAULT_BACKOFF_MULT}.
     */
    public RetryPolicy() {
        // DEFAULT_TIMEOUT_MS is set in the static block at the end of the class. Static code runs
        // in textual order, so a static field above that block calling this constructor would see
        // the timeout as 0.
        this(DEFAULT_TIMEOUT_MS,
                DEFAULT_MAX_RETRIES,
                DEFAULT_BACKOFF_MULT);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        RetryPolicy other = (RetryPolicy) obj;
        // floatToIntBits makes NaN equal NaN and keeps 0.0f distinct from -0.0f, which matches
        // hashCode.
        if (Float.floatToIntBits(mBackoffMultiplier) !=
                Float.floatToIntBits(other.mBackoffMultiplier)) {
            return false;
        }

        if (mInitialTimeoutMs != other.mInitialTimeoutMs) {
            return false;
        }

        if (mMaxNumRetries != other.mMaxNumRetries) {
            return false;
        }

        return true;
    }

    public float getBackoffMultiplier() {
        return mBackoffMultiplier;
    }


    public int getInitialTimeoutMs() {
        return mInitialTimeoutMs;
    }

    public int getMaxNumRetries() {
        return mMaxNumRetries;
    }

    /**
     * Returns the next wait time for a given attempt.
     *
     * @param attempt attempt count.
     * @return Waiting time in milliseconds.
     */
    public int getWaitTimeInMillis(int attempt) {
        // The wait grows linearly: attempt times the multiplier is added, not multiplied in. For
        // example, 8000 ms with multiplier 1 at attempt 3 gives 8003. The product is truncated, so
        // multiplier 1.5 at attempt 3 adds 4. With multiplier 0, as in the shared policies, the
        // wait is always the initial timeout.
        return (mInitialTimeoutMs + (int)
                (attempt * mBackoffMultiplier));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Float.floatToIntBits(mBackoffMultiplier);
        result = prime * result + mInitialTimeoutMs;
        result = prime * result + mMaxNumRetries;
        return result;
    }

    @Override
    public String toString() {
        return "RetryPolicy [mInitialTimeoutMs=" + mInitialTimeoutMs +
                ", mMaxNumRetries=" + mMaxNumRetries +
                ", mBackoffMultiplier=" + mBackoffMultiplier + "]";
    }

    static
    {
        TimeUnit defaultTimeOutUnit = TimeUnit.SECONDS;
        long defaultTimeOut = 8;
        // 8 seconds gives 8000 ms.
        DEFAULT_TIMEOUT_MS = (int) defaultTimeOutUnit.toMillis(defaultTimeOut);
    }
    
}
