package callbacks.adapters;

import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonTypeAggregator;
import com.peltara.vpncore.internal.l_2;

import app.util2.Publisher;
import functions.Transformer;

/**
 * One delegate serves both interfaces, but apply and accept cast it to different types, so an
 * instance works through only one of them.
 */
public final class ForwardingConsumer implements Transformer, Publisher {

    public final Object delegate;

    public ForwardingConsumer(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object apply(Object value) {
        return ((SafeBrowsingPausedReasonTypeAggregator) this.delegate).c((Boolean) value);
    }

    @Override
    public void accept(Object value) {
        ((l_2) this.delegate).b((Boolean) value);
    }
}
