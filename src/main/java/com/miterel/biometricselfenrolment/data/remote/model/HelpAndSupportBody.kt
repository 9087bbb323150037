package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Only attachment, details, referenceId and nationality may be null. Every other field, including
 * all three category levels, must be supplied.
 */
data class HelpAndSupportBody(
    @b_2("attachments") val attachment: ArrayList<String>?,
    @b_2("category_id") val categoryId: Int,
    @b_2("sub_category_id") val subCategoryId: Int,
    @b_2("further_sub_category_id") val furtherSubCategoryId: Int,
    @b_2("code_challenge") val codeChallenge: String,
    @b_2("details") val details: String?,
    @b_2("email") val email: String,
    @b_2("embassy_id") val embassyId: Int,
    @b_2("first_name") val firstName: String,
    @b_2("last_name") val lastName: String,
    @b_2("passport_number") val passportNumber: String,
    @b_2("passport_expiry_date") val passportExpiryDate: String,
    @b_2("reference_id") val referenceId: String?,
    @b_2("nationality") val nationality: String?
)
