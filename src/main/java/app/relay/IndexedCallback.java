/*
 * Forwards calls to a stored target whose type depends on the method and on kind. apply asks a
 * SafeBrowsingInitializer to observe the enabled feature for its Boolean argument, and the kind
 * has no effect on it.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonTypeAggregator;

import app.util2.Mapper;
import app.util2.Publisher;

import metrics.SafeBrowsingPausedReason;

public final class IndexedCallback implements Mapper, Publisher {
    public final int kind;
    public final Object target;

    public IndexedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object arg) {
        return ((SafeBrowsingInitializer) target).observeEnabledFeature((Boolean) arg);
    }

    @Override
    public void publish(Object subject) {
        // Kind 1 stores a paused-reason type on the aggregator; every other kind resets the paused
        // reason on the usage initializer with a Boolean.
        switch (kind) {
            case 1:
                ((SafeBrowsingPausedReasonTypeAggregator) target).storeType((SafeBrowsingPausedReason.SafeBrowsingPausedReasonType) subject);
                return;
            default:
                ((SafeBrowsingUsageInitializer) target).resetPausedReason((Boolean) subject);
                return;
        }
    }
}
