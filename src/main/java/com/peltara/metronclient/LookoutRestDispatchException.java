package com.peltara.metronclient;

import com.peltara.restclient.LookoutRestException;

/**
 * Wraps a LookoutRestException thrown while dispatching a request.
 */
public final class LookoutRestDispatchException extends Exception {
    /**
     * Keeps the rest exception as the cause, so callers can still inspect it.
     */
    public LookoutRestDispatchException(LookoutRestException e) {
        super("LookoutRestException while trying to dispatch request", e);
    }
}
