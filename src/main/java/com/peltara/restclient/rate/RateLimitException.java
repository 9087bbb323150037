package com.peltara.restclient.rate;

/**
 * Indicates that a request was rate limited. The associated load shed policy carries the
 * retry hint; the caller should determine what proper retry behavior should be.
 */
public class RateLimitException extends Exception {

    /**
     * Carries the policy so callers can read its wait time and decide when to retry. It is stored
     * without a null check.
     */
    public final LoadShedPolicy loadShedPolicy;

    public RateLimitException(LoadShedPolicy loadShedPolicy, String detailMessage) {
        super(detailMessage);
        this.loadShedPolicy = loadShedPolicy;
    }

    public RateLimitException(LoadShedPolicy loadShedPolicy, String detailMessage,
            Throwable throwable) {
        super(detailMessage, throwable);
        this.loadShedPolicy = loadShedPolicy;
    }

    /**
     * @return the loadShedPolicy
     */
    public LoadShedPolicy getLoadShedPolicy() {
        return loadShedPolicy;
    }

}
