package com.peltara.safebrowsingcore;

/**
 * Told when safe browsing is paused for a reason, and when that reason is resolved.
 */
public interface SafeBrowsingPausedReasonListener {

    void onPause(SafeBrowsingPausedReason reason);

    void onResolve(SafeBrowsingPausedReason reason);
}
