/*
 * Holds one error text, which Gson maps to the JSON key "error".
 */
package com.miterel.biometricselfenrolment.domain.model.audit

import com.google.gson.annotations.SerializedName

data class AuditErrorMessage(
    @SerializedName("error")
    val errorMessage: String,
)
