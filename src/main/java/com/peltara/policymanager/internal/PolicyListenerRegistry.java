package com.peltara.policymanager.internal;

import com.peltara.policymanager.PolicyUpdateStatusListener;

import java.util.HashSet;

/**
 * Registry holding the policy update listeners
 */
public final class PolicyListenerRegistry {
    /**
     * Static set shared by all PolicyManagerImpl instances.
     */
    public static final HashSet<PolicyUpdateStatusListener> listeners = new HashSet<>();
}
