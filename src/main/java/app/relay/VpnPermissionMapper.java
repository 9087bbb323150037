/*
 * Maps a VpnPermissionState to whether it counts as granted, using the initializer's static check,
 * so the class holds no state.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.vpncore.VpnPermissionState;

import app.util2.Function;

public final class VpnPermissionMapper implements Function {

    @Override
    public final Object apply(Object obj) {
        return SafeBrowsingInitializer.isPermissionGrantedState((VpnPermissionState) obj);
    }
}
