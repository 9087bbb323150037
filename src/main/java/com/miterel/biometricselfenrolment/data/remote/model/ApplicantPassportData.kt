package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/** The passport part of the questionnaire, filled by the visa form's selectors. */
@Parcelize
data class ApplicantPassportData(
    @SerializedName("former_nationality")
    var formerNationality: String? = null,
    @SerializedName("passport_type")
    var passportType: Int? = null
) : Parcelable
