/*
 * Holds one help-and-support request as an immutable value that Gson turns into JSON, using the
 * snake_case key named on each property.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only attachments, details, referenceId and nationality are nullable. Gson by default leaves null
 * properties out of its output. The three category ids are plain Ints, so each must always be
 * given.
 */
data class HelpAndSupportBody(
    @SerializedName("attachments") val attachment: ArrayList<String>?,
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("sub_category_id") val subCategoryId: Int,
    @SerializedName("further_sub_category_id") val furtherSubCategoryId: Int,
    @SerializedName("code_challenge") val codeChallenge: String,
    @SerializedName("details") val details: String?,
    @SerializedName("email") val email: String,
    @SerializedName("embassy_id") val embassyId: Int,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("passport_number") val passportNumber: String,
    @SerializedName("passport_expiry_date") val passportExpiryDate: String,
    @SerializedName("reference_id") val referenceId: String?,
    @SerializedName("nationality") val nationality: String?
)
