package com.peltara.policymanager.internal;

import java.util.HashSet;

/**
 * Registry holding the policy update listeners
 */
public final class PolicyListenerRegistry {
    /**
     * Raw static set shared by all PolicyManagerImpl instances; entries are cast to listeners when
     * iterated.
     */
    public static final HashSet listeners = new HashSet<>();
}
