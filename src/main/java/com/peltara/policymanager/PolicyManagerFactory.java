/*
 * Builds a PolicyManager for the held Context. Each create call returns a new PolicyManagerImpl
 * rather than a cached one, so callers that need one shared manager must keep the result.
 */
package com.peltara.policymanager;

import android.content.Context;

import com.peltara.policymanager.internal.PolicyManagerImpl;

/**
 * Constructs an instance of PolicyManager
 */
public class PolicyManagerFactory {
    public final Context context;

    public PolicyManagerFactory(Context context) {
        this.context = context;
    }

    public PolicyManager create() {
        return new PolicyManagerImpl(context);
    }
}
