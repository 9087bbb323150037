/*
 * Collects the applicant sections of a questionnaire into one submission body. Each section is a
 * nullable var that defaults to null, so the request can be created empty and filled in piece by
 * piece.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, sections still null are omitted from the JSON.
 */
@Parcelize
data class QuestionnaireSubmitRequest(
    @SerializedName("applicant_arrival_detail")
    var applicantArrivalDetail: ApplicantArrivalDetail? = null,
    @SerializedName("applicant_occupation_detail")
    var applicantOccupationDetail: ApplicantOccupationDetail? = null,
    @SerializedName("applicant_passport_data")
    var applicantPassportData: ApplicantPassportData? = null,
    @SerializedName("applicant_personal_data")
    var applicantPersonalData: ApplicantPersonalData? = null,
    @SerializedName("applicant_visa_form")
    var applicantVisaForm: ApplicantVisaForm? = null,
    @SerializedName("attachments")
    var attachments: Attachments? = null
) : Parcelable
