package com.peltara.identityprotectionhostedcore.internal.breach

import com.peltara.identityprotectionhostedcore.internal.userinformation.network.UserInformationDataResponse
import com.google.gson.annotations.SerializedName
import app.strings.H_2

/**
 * A POJO for details of user data that was exposed.
 */
internal class AlertInfo {
    /**
     * POJO for user data that was exposed in breach.
     */
    @SerializedName("userInfo")
    var userInfo: UserInformationDataResponse? = null
        /**
         * The setter is private, so code outside this class can read userInfo but not change it.
         */
        private set

    /**
     * Severity of exposed user data.
     */
    @SerializedName("strength")
    var strength = 0
        private set

    /**
     * Default constructor.
     */
    internal constructor()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AlertInfo) {
            return false
        }

        if (userInfo != other.userInfo) {
            return false
        }
        return strength == other.strength
    }

    override fun hashCode(): Int {
        // For a null userInfo, Kotlin's hashCode() gives 0. With a null userInfo and a strength of
        // 3, the result is 31 * 0 + 3 = 3.
        var result = userInfo.hashCode()
        result = 31 * result + strength
        return result
    }

    override fun toString(): String {
        return "${H_2.d(474856185)}$userInfo${H_2.d(2065465446)}$strength${H_2.d(139744478)}"
    }
}
