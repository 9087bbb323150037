/*
 * Jackson reads the threat_ignore_list JSON field into a nullable string, ignoring all other
 * fields; a missing field leaves it null.
 */
package com.peltara.deviceconfig.model.checksum

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ChecksumsDeviceConfigWrapper @JsonCreator constructor(
    @param:JsonProperty("threat_ignore_list") val threatIgnoreList: String? = null
)
