package checks;

import com.peltara.networksecurity.deviceconfig.MitmEndpoint;
import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.internal.ProbeSession;
import com.peltara.networksecurity.internal.ProbeStep;

/**
 * First step of a CompositeChecker: the chain was built for one endpoint, so it goes on only for a
 * session that probes that endpoint (its URL, so an https endpoint is never probed as http).
 */
public final class SslChecker implements ProbeStep {
    public final MitmEndpoint endpoint;

    public SslChecker(MitmEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public boolean evaluate(ProbeSession session, ZalraRia config) {
        return session.endpoint == endpoint
                || (session.endpoint != null && endpoint.url != null && endpoint.url.equals(session.endpoint.url));
    }
}
