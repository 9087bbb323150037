package com.peltara.policymanager;

/**
 * Told whether a policy check brought a new policy.
 */
public interface PolicyUpdateStatusListener {

    void onPolicyUpdated();

    void onPolicyNotUpdated();

    void onPolicyInstallFailed();
}
