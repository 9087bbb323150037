package com.peltara.vpncore;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A VPN state change stored through the state DAO reaches the state listeners, once each. */
public class VpnStateDispatchTest {

    @Test
    public void stateSetThroughTheDaoReachesListenersThatMayUnregisterWhileNotified() {
        VpnStateListenerManager manager = VpnStateListenerManagerFactory.Companion.getInstance();
        List<String> seen = new ArrayList<>();
        VpnStateListener once = new VpnStateListener() {
            @Override
            public void onVpnStateUpdated(VpnState vpnState) {
                seen.add("once:" + vpnState);
                manager.unregister(this);
            }
        };
        VpnStateListener always = state -> seen.add("always:" + state);
        manager.register(once);
        manager.register(always);
        manager.register(always);

        VpnStateDao dao = VpnStateDaoFactory.Companion.getInstance();
        dao.setVpnState(VpnState.Running);
        dao.setVpnState(VpnState.ConflictingAndStopped);

        assertEquals(VpnState.ConflictingAndStopped, dao.getVpnState());
        assertEquals(List.of("once:Running", "always:Running", "always:ConflictingAndStopped"), seen);
    }
}
