package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/** The passport part of the questionnaire, filled by the visa form's selectors and its first step's fields. */
@Parcelize
data class ApplicantPassportData(
    @SerializedName("former_nationality")
    var formerNationality: String? = null,
    @SerializedName("passport_type")
    var passportType: Int? = null,
    @SerializedName("first_name_ar")
    var firstNameAr: String? = null,
    @SerializedName("second_name_ar")
    var secondNameAr: String? = null,
    @SerializedName("middle_name_ar")
    var middleNameAr: String? = null,
    @SerializedName("family_name_ar")
    var familyNameAr: String? = null,
    @SerializedName("first_name_en")
    var firstNameEn: String? = null,
    @SerializedName("second_name_en")
    var secondNameEn: String? = null,
    @SerializedName("middle_name_en")
    var middleNameEn: String? = null,
    @SerializedName("family_name_en")
    var familyNameEn: String? = null,
    @SerializedName("birth_place")
    var birthPlace: String? = null,
    @SerializedName("nationality")
    var nationality: String? = null,
    @SerializedName("passport_issue_place")
    var passportIssuePlace: String? = null
) : Parcelable
