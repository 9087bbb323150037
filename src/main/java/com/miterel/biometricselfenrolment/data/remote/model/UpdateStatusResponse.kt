/*
 * Holds the server's reply on whether an app update exists, whether it is mandatory, where to get
 * it and any scheduled maintenance, with Gson mapping each JSON key named in SerializedName.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.miterel.biometricselfenrolment.domain.model.ScheduledMaintenance
import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class UpdateStatusResponse(
    @SerializedName("update")
    val update: Boolean,

    @SerializedName("mandatory")
    val mandatory: Boolean?,

    @SerializedName("url")
    val updateUrl: String?,

    @SerializedName("scheduled_maintenance")
    val scheduledMaintenance: ScheduledMaintenance? = null
) {
    /**
     * Joins fixed decoded fragments with each field in turn, so a null field shows as the text
     * null.
     */
    override fun toString(): String {
        return NativeCore.decode(858428825) + update + NativeCore.decode(606759253) + mandatory +
            NativeCore.decode(1656079695) + updateUrl + NativeCore.decode(34384690) + scheduledMaintenance +
            NativeCore.decode(611960682)
    }
}
