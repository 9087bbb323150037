package com.peltara.safebrowsingcore;

import com.peltara.net.UrlEvent;

import rx.Observable;

/**
 * Handles URLs found malicious: decides whether a request may proceed, and reports the events.
 */
public interface MaliciousUrlHandler {
    void startMaliciousUrlEventReporting();

    void stopMaliciousUrlEventReporting();

    void reset();

    Observable<Boolean> shouldProceed(UrlEvent urlEvent);
}
