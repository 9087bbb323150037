package com.peltara.safebrowsingcore;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.safebrowsingcore.lookoutpcp.internal.networking.NetworkClient;

/**
 * What the safe browsing core takes from its host.
 */
public interface SafeBrowsingCoreComponent extends AndroidComponent {

    NetworkClient pcpDnsOverTlsClient();

    SkiplistDomainsProvider skipListDomainProvider();

    URLCategoriesResolver urlCategoryResolver();

    SafeBrowsingSettingStore safeBrowsingSettingStore();

    SafeBrowsingApplicationNameProvider safeBrowsingApplicationNameProvider();

    SafeBrowsingWhitelistProvider safeBrowsingWhitelistProvider();

    MaliciousUrlHandler maliciousUrlHandler();

    BlockingProvider blockingProvider();

    PcpWebContentGroupProvider pcpWebContentGroupProvider();

    UnsafeUrlListener unsafeUrlListener();

    SafeBrowsingConfigurationProvider safeBrowsingConfigurationProvider();

    /*
     * The initializers that SafeBrowsingCore runs and SafeBrowsingFeatureDispatcher tells of
     * feature changes.
     */
    SafeBrowsingInitializer2 safeBrowsingInitializer();

    SafeBrowsingInitializer2 safeBrowsingUsageInitializer();

    SafeBrowsingInitializer2 safeBrowsingPreferencesInitializer();

    SafeBrowsingInitializer2 safeBrowsingPausedReasonTypeAggregator();
}
