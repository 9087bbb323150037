package com.peltara.networksecurity.network;

import java.util.Collections;
import java.util.Set;

/**
 * Host addresses whose network events the connectivity callback ignores. The code names none, so
 * the set is empty and every network event reaches the state machine.
 */
public final class ConnectivityReceiver {
    public static final Set<String> BLOCKED_ADDRESSES = Collections.emptySet();
}
