/*
 * Handles a successful device config update in three steps. It tells the core security observable,
 * then hands a freshly read ZalraRia to each update listener of the network security provider,
 * then reconciles the discovery settings with the cluster and URL from the device config. Settings
 * change only when the device config differs from the current settings and has a non-blank cluster
 * and URL; in that case a rest client cache clear task is queued.
 */
package com.peltara.sdkcoresecurity.internal

import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.DeviceConfigUpdateSuccessCallback
import com.peltara.deviceconfig.model.DiscoveryServiceConfigWrapper
import com.peltara.deviceconfig.model.DiscoveryServiceDeviceConfig
import com.peltara.networksecurity.NetworkSecurityComponent
import com.peltara.networksecurity.deviceconfig.ZalraRia
import com.peltara.restclient.LookoutRestClientComponent
import com.peltara.restclient.discovery.DiscoveryServiceConfig
import com.peltara.sdkcoresecurity.internal.discovery.DiscoveryDependencies
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.strings.NativeCore

internal class DeviceConfigUpdateHandler : DeviceConfigUpdateSuccessCallback {
    override fun onDeviceConfigUpdateSuccess() {
        logger.debug("Notifying config updated consumers")
        Components.from(SdkCoreSecurityComponentImpl::class.java).apply {
            securityObservable.notifyConfigUpdated()
        }

        @Suppress("Deprecation")
        val mitmProvider = Components.from(NetworkSecurityComponent::class.java).zalraRiaProvider()
        // Listeners are reached only through ZalraRiaProviderImpl. Any other provider type gets
        // an error log, and no listener is told.
        if (mitmProvider is ZalraRiaProviderImpl) {
            ZalraRiaProviderImpl.logger.info(
                NativeCore.d(854270137) + mitmProvider.updateListeners.size + NativeCore.d(294534918)
            )
            // Read once, so every listener in this pass gets the same ZalraRia value.
            val zalraRia: ZalraRia = mitmProvider.readZalraRia()
            for (listener in mitmProvider.updateListeners) {
                listener.onConfigUpdated(zalraRia)
            }
        } else {
            logger.error(NativeCore.d(1088026197))
        }

        // The cast throws ClassCastException if the config is any other type.
        val deviceConfig = DiscoveryServiceDeviceConfig().config as DiscoveryServiceConfigWrapper

        DiscoveryDependencies().apply {
            if(deviceConfig.discoveryServiceConfig == null) {
                logger.error(NativeCore.d(2094020549))
            } else {
                // Built from the current network settings of this DiscoveryDependencies instance,
                // so it can be compared with the device config through equals.
                val  coreSdkConfig  = DiscoveryServiceConfig.builder()
                    .setCluster(networkSettings.stageName)
                    .setDiscoveryUrl(networkSettings.discoveryUrl)
                    .build()


                if (coreSdkConfig == deviceConfig.discoveryServiceConfig) {
                    logger.info(NativeCore.d(25034791), coreSdkConfig.cluster)
                } else if(deviceConfig.discoveryServiceConfig.cluster.isNullOrBlank() || deviceConfig.discoveryServiceConfig.discoveryUrl.isNullOrBlank()) {
                    // Reached when the configs differ and the incoming cluster or URL is null or
                    // blank; the settings stay as they were.
                    logger.error(NativeCore.d(1495415926))
                } else {
                    logger.info(NativeCore.d(651978038), deviceConfig.discoveryServiceConfig.cluster)
                    networkSettings.discoveryUrl = deviceConfig.discoveryServiceConfig.discoveryUrl
                    networkSettings.stageName =  deviceConfig.discoveryServiceConfig.cluster
                    // This cast fails if the registered factory is not an SdkRestClientFactory.
                    // The clear task runs on the factory's executor after the new URL and stage
                    // name are stored, and this method does not wait for it.
                    val restClientFactory = Components.from(LookoutRestClientComponent::class.java).lookoutRestClientFactory() as SdkRestClientFactory
                    restClientFactory.executor.execute(RestClientCacheClearTask(restClientFactory))
                }
            }
        }
    }

    internal companion object {
        private val logger: Logger = LoggerFactory.getLogger(DeviceConfigUpdateHandler::class.java)
    }
}
