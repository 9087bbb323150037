/*
 * Callback that receives an updated SdkCoreSecurityDeviceConfig together with its
 * SmishingDeviceConfig in a single call.
 */
package com.peltara.sdkcoresecurity

import com.peltara.deviceconfig.model.SmishingDeviceConfig

public interface SdkCoreSecurityDeviceConfigListener {
    public fun onDeviceConfigUpdate(
        sdkCoreSecurityDeviceConfig: SdkCoreSecurityDeviceConfig,
        smishingDeviceConfig: SmishingDeviceConfig
    )
}
