package com.peltara.net;

import Ke.b_2;

public final class ConnectionStateHolder {
    public static enum ConnectionState {
        Connected,
        Disconnected
    }

    /**
     * Static, so the whole process shares one state, seeded with Disconnected.
     */
    private static final b_2<ConnectionState> stateSubject;
    static {
        stateSubject = b_2.o(ConnectionState.Disconnected, true);
    }

    public static void setConnectionState(ConnectionState state) {
        stateSubject.e(state);
    }

}
