/*
 * Holds update flags and URL, reading scheduledMaintenance from "scheduled_maintenance", which
 * defaults to null.
 */
package com.miterel.biometricselfenrolment.domain.model

import com.google.gson.annotations.SerializedName

data class UpdateStatus(
    val update: Boolean,
    val mandatory: Boolean,
    val updateUrl: String,
    @field:SerializedName("scheduled_maintenance")
    val scheduledMaintenance: ScheduledMaintenance? = null,
)
