/*
 * Adapts one held object to two callback interfaces: apply casts it to the paused-reason
 * aggregator and returns its stream for a Boolean, and accept casts it to the VPN controller and
 * starts it.
 */
package callbacks.adapters;

import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonTypeAggregator;
import com.peltara.vpncore.internal.VpnServiceController;

import app.util2.Publisher;
import functions.Transform;

public final class ForwardingConsumer implements Transform, Publisher {

    /**
     * Cast on every call, so its type must suit whichever interface the caller uses.
     */
    public final Object delegate;

    public ForwardingConsumer(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object apply(Object value) {
        return ((SafeBrowsingPausedReasonTypeAggregator) this.delegate).pausedReasonStream((Boolean) value);
    }

    @Override
    public void accept(Object value) {
        ((VpnServiceController) this.delegate).startUnlessConnected((Boolean) value);
    }
}
