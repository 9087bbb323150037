package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import m3.JsonFieldName

@Parcelize
data class QuestionnaireSubmitRequest(
    @JsonFieldName("applicant_arrival_detail")
    var applicantArrivalDetail: ApplicantArrivalDetail? = null,
    @JsonFieldName("applicant_occupation_detail")
    var applicantOccupationDetail: ApplicantOccupationDetail? = null,
    @JsonFieldName("applicant_passport_data")
    var applicantPassportData: ApplicantPassportData? = null,
    @JsonFieldName("applicant_personal_data")
    var applicantPersonalData: ApplicantPersonalData? = null,
    @JsonFieldName("applicant_visa_form")
    var applicantVisaForm: ApplicantVisaForm? = null,
    @JsonFieldName("attachments")
    var attachments: Attachments? = null
) : Parcelable
