/*
 * Adapts one target to three callbacks: apply maps a Boolean through observeVpnPermissionState and
 * onResult logs a DNS probe result on a SafeBrowsingInitializer, while accept resets a paused
 * reason on a SafeBrowsingUsageInitializer.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.safebrowsingcore.internal.DnsProbe;

import app.util2.Function;
import app.util2.Publisher;

public final class UsageCallbackBridge implements DnsProbe.ResultCallback, Function, Publisher {

    public final Object target;

    public UsageCallbackBridge(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object o) {
        return ((SafeBrowsingInitializer) target).observeVpnPermissionState((Boolean) o);
    }

    @Override
    public void onResult(boolean success) {
        ((SafeBrowsingInitializer) target).logDiagnostic(success);
    }

    @Override
    public void accept(Object o) {
        ((SafeBrowsingUsageInitializer) target).resetPausedReason((Boolean) o);
    }

}
