package com.peltara.identityprotectionhostedcore.breach

import com.peltara.identityprotectionhostedcore.internal.breach.AlertInfo
import com.peltara.identityprotectionhostedcore.userinformation.model.UserInformationData

/**
 * The user information that was obtained from the breach
 *
 * @property userInfo the user information that was breached
 * @property matchConfidence match confidence of the user info that was breached
 */
class BreachAlertInfo internal constructor(alertInfo: AlertInfo) {
    /**
     * Wraps the raw user info in a new UserInformationData. The response strength is kept
     * unchanged as matchConfidence.
     */
    val userInfo: UserInformationData = UserInformationData(alertInfo.userInfo!!)
    val matchConfidence = alertInfo.strength
}
