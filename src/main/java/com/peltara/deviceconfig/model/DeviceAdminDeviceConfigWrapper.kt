package com.peltara.deviceconfig.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Config model of [DeviceAdminDeviceConfig], read from the "enabled" key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class DeviceAdminDeviceConfigWrapper @JsonCreator constructor(
    @param:JsonProperty("enabled") val enabled: Boolean?
)
