/*
 * Jackson model holding the list of policy entries and ignoring unknown JSON keys; toString places
 * the list's own text between two fixed strings.
 */
package com.peltara.deviceconfig.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import app.strings.H_2

@JsonIgnoreProperties(ignoreUnknown = true)
class PolicyDeviceConfigWrapper @JsonCreator constructor(
    val policyConfigs: List<PolicyConfig>
) {
    override fun toString(): String {
        return H_2.d(1001713566) + policyConfigs + H_2.d(1946260682)
    }
}
