/*
 * Converts device policy configuration values into the forms L4eThreat uses: action types map one
 * to one by name, and severities map to strings chosen by the enum's ordinal.
 */
package com.peltara.threatcore

import com.peltara.deviceconfig.model.policyconfig.PolicyActionType
import com.peltara.deviceconfig.model.policyconfig.PolicySeverity
import app.strings.NativeCore

object PolicyConfigThreatMapper {

    /**
     * Any action type without its own branch falls to else and becomes UNSPECIFIED.
     */
    fun toL4eThreatActionType(policyConfigActionType: PolicyActionType): L4eThreat.ActionType =
        when (policyConfigActionType) {
            PolicyActionType.UNSPECIFIED -> L4eThreat.ActionType.UNSPECIFIED
            PolicyActionType.NOTHING -> L4eThreat.ActionType.NOTHING
            PolicyActionType.NOTIFY -> L4eThreat.ActionType.NOTIFY
            PolicyActionType.QUARANTINE -> L4eThreat.ActionType.QUARANTINE
            PolicyActionType.QUARANTINE_SELECTIVE -> L4eThreat.ActionType.QUARANTINE_SELECTIVE
            else -> L4eThreat.ActionType.UNSPECIFIED
        }

    // Maps the severity by its position in PolicySeverity to the severity string used by L4eThreat
    fun toL4eThreatSeverity(policyConfigSeverity: PolicySeverity): String {
        val defaultSeverity = NativeCore.d(415191604)
        // Ordinal 0 and any ordinal above 4 both give the default string. Because the mapping
        // rests on ordinals, reordering the PolicySeverity entries changes the result without a
        // compile error.
        return when (policyConfigSeverity.ordinal) {
            0 -> defaultSeverity
            1 -> NativeCore.d(2068848425)
            2 -> NativeCore.d(892187995)
            3 -> NativeCore.d(834416808)
            4 -> NativeCore.d(942804913)
            else -> defaultSeverity
        }
    }
}
