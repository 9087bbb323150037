/*
 * Wraps an InterceptAddressProbe as a Callable whose call returns the probe's probePriority
 * result.
 */
package app.vpn.glue;

import com.peltara.vpncore.internal.InterceptAddressProbe;

import java.util.concurrent.Callable;

public final class SourceCallable implements Callable {

    public final InterceptAddressProbe source;

    public SourceCallable(InterceptAddressProbe input) {
        this.source = input;
    }

    @Override
    public Object call() {
        return this.source.probePriority();
    }

}
