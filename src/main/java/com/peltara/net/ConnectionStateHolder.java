/*
 * Keeps the latest connection state in one static BehaviorSubject that starts as Disconnected;
 * setConnectionState pushes each new value into it.
 */
package com.peltara.net;

import rx.subjects.BehaviorSubject;

public final class ConnectionStateHolder {
    public static enum ConnectionState {
        Connected,
        Disconnected
    }

    private static final BehaviorSubject<ConnectionState> stateSubject;
    static {
        stateSubject = BehaviorSubject.create(ConnectionState.Disconnected);
    }

    public static void setConnectionState(ConnectionState state) {
        stateSubject.onNext(state);
    }

}
