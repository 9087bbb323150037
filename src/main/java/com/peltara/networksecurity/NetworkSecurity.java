package com.peltara.networksecurity;

import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.networksecurity.deviceconfig.ZalraRiaProvider;
import com.peltara.networksecurity.network.NetworkStateListener;

/**
 * Network security: probes networks for man-in-the-middle attacks and reports network states.
 */
public interface NetworkSecurity {

    void addNetworkStateListener(NetworkStateListener networkStateListener);

    void init(ZalraRiaProvider zalraRiaProvider, NetworkSecurityEventPublisher eventPublisher,
              TaskSchedulerAccessor taskSchedulerAccessor);

    void removeNetworkStateListener(NetworkStateListener networkStateListener);

    void requestProbing(ProbingTrigger probingTrigger);

    void requestRouteClearOnVpnDisconnect();

    void shutdown();
}
