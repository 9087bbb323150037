/*
 * Action that calls VpnServiceController.logTermination each time it runs; it keeps no state.
 */
package app.vpn.glue;

import com.peltara.vpncore.internal.VpnServiceController;

import app.util2.Action;

public final class VpnLoggerStateTask implements Action {

    public VpnLoggerStateTask() {
    }

    @Override
    public void call() {
        VpnServiceController.logTermination();
    }

}
