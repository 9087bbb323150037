package com.miterel.biometricselfenrolment.domain.model

import json.JsonFieldName

/**
 * scheduledMaintenance defaults to null, so callers must handle its absence.
 */
data class UpdateStatus(
    val update: Boolean,
    val mandatory: Boolean,
    val updateUrl: String,
    @field:JsonFieldName("scheduled_maintenance")
    val scheduledMaintenance: ScheduledMaintenance? = null,
)
