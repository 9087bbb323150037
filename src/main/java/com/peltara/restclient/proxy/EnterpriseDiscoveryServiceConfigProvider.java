package com.peltara.restclient.proxy;

import com.peltara.commonplatform.BuildConfigWrapper;
import com.peltara.restclient.discovery.DiscoveryServiceConfig;

/**
 * Discovery service config provider that picks preprod endpoints for debug builds and
 * production endpoints otherwise.
 */
public class EnterpriseDiscoveryServiceConfigProvider implements DiscoveryServiceConfigProvider {
    /**
     * isDebug() is read on every call, so each config reflects the build in use when it is
     * requested.
     */
    public final BuildConfigWrapper buildConfigWrapper;

    public EnterpriseDiscoveryServiceConfigProvider(BuildConfigWrapper buildConfigWrapper) {
        this.buildConfigWrapper = buildConfigWrapper;
    }

    /**
     * Takes one (url, cluster) pair per environment. Only the pair matching isDebug() ends up in
     * the built config; the other pair is ignored.
     */
    public final DiscoveryServiceConfig buildServiceConfig(String preprodDiscoveryUrl, String preprodCluster, String prodDiscoveryUrl, String prodCluster) {
        DiscoveryServiceConfig.Builder discoveryServiceConfigBuilder = DiscoveryServiceConfig.builder();
        if (buildConfigWrapper.isDebug()) {
            discoveryServiceConfigBuilder.setDiscoveryUrl(preprodDiscoveryUrl);
            discoveryServiceConfigBuilder.setCluster(preprodCluster);
        } else {
            discoveryServiceConfigBuilder.setDiscoveryUrl(prodDiscoveryUrl);
            discoveryServiceConfigBuilder.setCluster(prodCluster);
        }

        return discoveryServiceConfigBuilder.build();
    }

    /**
     * @return Default config depending on the real-time build flavor (debug or not).
     */
    @Override
    public DiscoveryServiceConfig getDefaultDiscoveryServiceConfig() {
        // Uses the same endpoints and clusters as getHsmDiscoveryServiceConfig, so the default
        // routes to the HS environment. Keep the two in step.
        return buildServiceConfig("https://hsmproxy.preprod.staging-vendor.example/discovery/api/v1", "hsm_preprod",
                "https://hs.vendor-cloud.example/discovery/api/v1", "hs_production");
    }

    /**
     * @return EU discovery config: preprod for debug builds, production otherwise
     */
    @Override
    public DiscoveryServiceConfig getEuropeDiscoveryServiceConfig() {
        return buildServiceConfig("https://mtp-euc1.preprod.staging-vendor.example/discovery/api/v1", "euc1_preprod",
                "https://mtp-eu.vendor-cloud.example/discovery/api/v1", "euc1_production");
    }

    /**
     * @return IN discovery config: preprod for debug builds, production otherwise
     */
    @Override
    public DiscoveryServiceConfig getIndiaDiscoveryServiceConfig() {
        return buildServiceConfig("https://mtp-aps1.preprod.staging-vendor.example/discovery/api/v1", "aps1_preprod",
                "https://mtp-aps1.vendor-cloud.example/discovery/api/v1", "aps1_production");
    }

    /**
     * @return CA discovery config: preprod for debug builds, production otherwise
     */
    @Override
    public DiscoveryServiceConfig getCanadaDiscoveryServiceConfig() {
        return buildServiceConfig("https://mtp-cac1.preprod.staging-vendor.example/discovery/api/v1", "cac1_preprod",
                "https://mtp-cac1.vendor-cloud.example/discovery/api/v1", "cac1_production");
    }

    /**
     * @return AU discovery config: preprod for debug builds, production otherwise
     */
    @Override
    public DiscoveryServiceConfig getAustraliaDiscoveryServiceConfig() {
        return buildServiceConfig("https://mtp-apse2.preprod.staging-vendor.example/discovery/api/v1", "apse2_preprod",
                "https://mtp-apse2.vendor-cloud.example/discovery/api/v1", "apse2_production");
    }

    /**
     * @return SG discovery config: preprod for debug builds, production otherwise
     */
    @Override
    public DiscoveryServiceConfig getSingaporeDiscoveryServiceConfig() {
        return buildServiceConfig("https://mtp-apse1.preprod.staging-vendor.example/discovery/api/v1", "apse1_preprod",
                "https://mtp-apse1.vendor-cloud.example/discovery/api/v1", "apse1_production");
    }

    /**
     * @return FIPS discovery config
     */
    @Override
    public DiscoveryServiceConfig getFipsDiscoveryServiceConfig() {
        // Unlike the other regions, the debug side points at a staging host and the les_stage0
        // cluster, and its path lacks the /discovery prefix.
        return buildServiceConfig("https://discovery.staging.vendor-lab.example/api/v1", "les_stage0",
                "https://cg.vendor-cloud.example/discovery/api/v1", "cg_production");
    }

    /**
     * @return GovCloud Canada discovery config.
     */
    @Override
    public DiscoveryServiceConfig getGovernmentCanadaDiscoveryServiceConfig() {
        return buildServiceConfig("https://ldh.ca-central-1.preprod.staging-vendor.example/discovery/api/v1", "gc_cac1_preprod",
                "https://ldh.ca-central-1.vendor-cloud.example/discovery/api/v1", "gc_cac1_production");
    }

    /**
     * @return UK discovery config
     */
    @Override
    public DiscoveryServiceConfig getUnitedKingdomDiscoveryServiceConfig() {
        return buildServiceConfig("https://mtp-euw2.preprod.staging-vendor.example/discovery/api/v1", "euw2_preprod",
                "https://mtp-euw2.vendor-cloud.example/discovery/api/v1", "euw2_production");
    }

    /**
     * @return Discovery service config for HSM.
     */
    @Override
    public DiscoveryServiceConfig getHsmDiscoveryServiceConfig() {
        // Must match getDefaultDiscoveryServiceConfig, which returns the identical pair.
        return buildServiceConfig("https://hsmproxy.preprod.staging-vendor.example/discovery/api/v1", "hsm_preprod",
                "https://hs.vendor-cloud.example/discovery/api/v1", "hs_production");
    }
}
