package com.peltara.deviceconfig.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import app.strings.NativeCore
import com.peltara.deviceconfig.model.policyconfig.PolicyActionType
import com.peltara.deviceconfig.model.policyconfig.PolicySeverity

/**
 * Represents a policy configuration.
 *
 * @param classification the threat classification that the policy applies to.
 * @param policySeverity the severity assigned to the classification.
 * @param policyActionType the action assigned to the threat classification.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PolicyConfig @JsonCreator constructor(
    @param:JsonProperty("classification")
    val classification: Int?,

    @param:JsonProperty("severity")
    val policySeverity: PolicySeverity?,

    @param:JsonProperty("action_type")
    val policyActionType: PolicyActionType?
) {
    /**
     * Any of the three fields may be null. Each null then prints as the text null, since ?.name
     * yields null and string concatenation writes it out.
     */
    override fun toString(): String {
        return NativeCore.d(1265444127) +
                classification +
                NativeCore.d(624065301) + policySeverity?.name +
                NativeCore.d(826733797) + policyActionType?.name +
                NativeCore.d(710775043)
    }
}
