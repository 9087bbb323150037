package com.peltara.net;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The VPN engine's tunnel state, as an observable that gives the current state to each new
 * subscriber and then every change.
 * <p>
 * Stand-in: the VPN engine is not part of this source; no tunnel is ever opened here, so the
 * state stays Disconnected.
 */
public final class VpnTunnelStateLocator {

    public enum VpnTunnelState {
        Connecting,
        Connected,
        Disconnected
    }

    private static final BehaviorSubject<VpnTunnelState> states = BehaviorSubject.create(VpnTunnelState.Disconnected);

    private VpnTunnelStateLocator() {
    }

    public static Observable<VpnTunnelState> get() {
        return states;
    }
}
