package com.peltara.policymanager;

/**
 * Keeps the version of the security policy that is in force.
 */
public interface PolicyManagerProvider {

    long getSecurityV3PolicyVersion();

    boolean isCurrentlyEligibleForPolicyDownload(boolean paramBoolean);

    void setSecurityV3PolicyVersion(long paramLong);
}
