/*
 * Supplies discovery service configs per region, each made of a discovery URL and a cluster id.
 * Most getters pass two pairs to createConfig, which checks buildConfig.isDebug() on every call
 * and returns the debug pair in debug builds or the production pair otherwise. The HSM and FIPS
 * getters return null, and the government Canada getter builds a fixed config directly, so its
 * value does not depend on the build type.
 */
package com.peltara.sdkcoresecurity.internal.discovery;

import com.peltara.commonplatform.BuildConfigWrapper;
import com.peltara.restclient.discovery.DiscoveryServiceConfig;
import com.peltara.restclient.proxy.DiscoveryServiceConfigProvider;

public final class DiscoveryConfigProvider implements DiscoveryServiceConfigProvider {
    /**
     * Consulted on each createConfig call, so every returned config matches the build type at the
     * moment of the call.
     */
    public final BuildConfigWrapper buildConfig;

    public DiscoveryConfigProvider(BuildConfigWrapper buildConfig) {
        this.buildConfig = buildConfig;
    }

    /**
     * Each call builds a new DiscoveryServiceConfig from exactly one pair. In a debug build the
     * production arguments are ignored, and in a release build the debug arguments are ignored.
     */
    public DiscoveryServiceConfig createConfig(String debugDiscoveryUrl, String debugCluster,
                                                String productionDiscoveryUrl, String productionCluster) {
        DiscoveryServiceConfig.Builder configBuilder = DiscoveryServiceConfig.builder();
        if (buildConfig.isDebug()) {
            configBuilder.setDiscoveryUrl(debugDiscoveryUrl).setCluster(debugCluster);
        } else {
            configBuilder.setDiscoveryUrl(productionDiscoveryUrl).setCluster(productionCluster);

        }
        return configBuilder.build();

    }

    @Override
    public DiscoveryServiceConfig getHsmDiscoveryServiceConfig() {
        // No HSM config is defined here, so callers of this getter get null rather than a config
        // object.
        return null;
    }

    @Override
    public DiscoveryServiceConfig getFipsDiscoveryServiceConfig() {
        // As with HSM, no FIPS config is defined, and null is returned.
        return null;
    }

    @Override
    public DiscoveryServiceConfig getGovernmentCanadaDiscoveryServiceConfig() {
        // Bypasses createConfig, so the same text values are returned in debug and release builds.
        // Neither value has the form of a URL.
        return DiscoveryServiceConfig.builder()
                .setDiscoveryUrl("No such discovery url given proxy code")
                .setCluster("No such cluster id given proxy code").build();
    }

    @Override
    public DiscoveryServiceConfig getDefaultDiscoveryServiceConfig() {
        // Default region: debug builds use the staging proxy and the "sdk_staging" cluster, and
        // release builds use the production host and the "sdk_production" cluster.
        return createConfig("https://sdkproxy.preprod.vendor-staging.example/discovery/api/v1",
                "sdk_staging",
                "https://sd.vendor-cdn.example/discovery/api/v1",
                "sdk_production");

    }

    @Override
    public DiscoveryServiceConfig getAustraliaDiscoveryServiceConfig() {
        // The regional getters share one shape. Debug builds get the preprod host with a cluster
        // ending in "_preprod", and release builds get the production host with a cluster ending
        // in "_production". Both names carry the region code, here apse2.
        return createConfig("https://mtp-apse2.preprod.vendor-staging.example/discovery/api/v1",
                "sdk_apse2_preprod",
                "https://mtp-apse2.vendor.example/discovery/api/v1",
                "sdk_apse2_production");
    }

    /**
     * United Kingdom service discovery config.
     *
     * @return DiscoveryServiceConfig
     */
    @Override
    public DiscoveryServiceConfig getUnitedKingdomDiscoveryServiceConfig() {
        return createConfig("https://mtp-euw2.preprod.vendor-staging.example/discovery/api/v1",
                "sdk_euw2_preprod",
                "https://mtp-euw2.vendor.example/discovery/api/v1",
                "sdk_euw2_production");
    }

    /**
     * India service discovery config.
     *
     * @return DiscoveryServiceConfig
     */
    @Override
    public DiscoveryServiceConfig getIndiaDiscoveryServiceConfig() {
        return createConfig("https://mtp-aps1.preprod.vendor-staging.example/discovery/api/v1",
                "sdk_aps1_preprod",
                "https://mtp-aps1.vendor.example/discovery/api/v1",
                "sdk_aps1_production");
    }

    /**
     * Singapore service discovery config.
     *
     * @return DiscoveryServiceConfig
     */
    @Override
    public DiscoveryServiceConfig getSingaporeDiscoveryServiceConfig() {
        return createConfig("https://mtp-apse1.preprod.vendor-staging.example/discovery/api/v1",
                "sdk_apse1_preprod",
                "https://mtp-apse1.vendor.example/discovery/api/v1",
                "sdk_apse1_production");


    }

    /**
     * Canada service discovery config.
     *
     * @return DiscoveryServiceConfig
     */
    @Override
    public DiscoveryServiceConfig getCanadaDiscoveryServiceConfig() {
        return createConfig("https://mtp-cac1.preprod.vendor-staging.example/discovery/api/v1",
                "sdk_cac1_preprod",
                "https://mtp-cac1.vendor.example/discovery/api/v1",
                "sdk_cac1_production");

    }

    /**
     * Europe service discovery config.
     *
     * @return DiscoveryServiceConfig
     */
    @Override
    public DiscoveryServiceConfig getEuropeDiscoveryServiceConfig() {
        return createConfig("https://mtp-euc1.preprod.vendor-staging.example/discovery/api/v1",
                "sdk_euc1_preprod",
                "https://mtp-euc1.vendor.example/discovery/api/v1",
                "sdk_euc1_production");
    }
}
