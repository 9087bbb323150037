package com.peltara.securednssessioncore;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What the secure DNS session core takes from its host.
 */
public interface SecureDnsSessionCoreComponent extends AndroidComponent {

    SecureDnsSession secureDnsSession();

    SecureDnsSessionRefreshTaskExecutor secureDnsRefreshSessionTaskExecutor();

    SessionInfoRequestFactory sessionInfoRequestFactory();
}
