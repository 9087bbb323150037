/*
 * Holds passport details, where passportNumber and age are required and every other field defaults
 * to null.
 */
package com.miterel.biometricselfenrolment.domain.model.audit

import com.google.gson.annotations.SerializedName

/**
 * The age field has no SerializedName annotation, so Gson uses the property name "age" as its JSON
 * key.
 */
data class AuditLorveRixResponseData(
    @SerializedName("passport_number")
    val passportNumber: String,
    val age: String,
    @SerializedName("nationality")
    val nationality: String? = null,
    @SerializedName("birth_date")
    val birthDate: String? = null,
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("expiration_date")
    val expirationDate: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("family_name")
    val familyName: String? = null,
    @SerializedName("first_names")
    val firstNames: String? = null,
)
