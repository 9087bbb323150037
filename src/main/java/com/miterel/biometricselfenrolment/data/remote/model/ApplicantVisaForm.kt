/*
 * Holds one applicant's visa questionnaire: yes/no answers, most paired with a free-text answer
 * string, plus a list of relatives and a previous-passport string. The JSON key for each field
 * comes from its SerializedName, and the whole form can be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in one fixed sequence, and CREATOR.createFromParcel
 * reads them back in that same sequence, passing each value by position to the constructor.
 * Constructor order, write order and read order must therefore all match. A field added, removed
 * or reordered in only one of them shifts every later value.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var that defaults to null, so a JSON key that is absent leaves its
 * property null. Each Boolean therefore has three states: true, false or null.
 * haveRelativesResidingInKsa, previousPassportUnavailable, previouslyReceivedKsavisa and
 * previouslyReceivedKsavisaForCurrentPassport have no matching answer string. previousPassport is
 * a string with no Boolean of its own.
 */
data class ApplicantVisaForm (
    @SerializedName("applicant_relative_resident_list")
    var applicantRelativeResidentList: List<ApplicantRelativeResident>? = null,
    @SerializedName("arrested_or_convicted_for_terrorism_before")
    var arrestedOrConvictedForTerrorismBefore: Boolean? = null,
    @SerializedName("arrested_or_convicted_for_terrorism_before_answer")
    var arrestedOrConvictedForTerrorismBeforeAnswer : String? = null,
    @SerializedName("arrested_or_convicted_from_interpol_before")
    var arrestedOrConvictedFromInterpolBefore : Boolean? = null,
    @SerializedName("arrested_or_convicted_from_interpol_before_answer")
    var arrestedOrConvictedFromInterpolBeforeAnswer : String? = null,
    @SerializedName("belonged_to_terrorist_organization_before")
    var belongedToTerroristOrganizationBefore : Boolean? = null,
    @SerializedName("belonged_to_terrorist_organization_before_answer")
    var belongedToTerroristOrganizationBeforeAnswer : String? = null,
    @SerializedName("convicted_in_smuggling_money_laundering")
    var convictedInSmugglingMoneyLaundering : Boolean? = null,
    @SerializedName("convicted_in_smuggling_money_laundering_answer")
    var convictedInSmugglingMoneyLaunderingAnswer : String? = null,
    @SerializedName("deported_from_any_country_before")
    var deportedFromAnyCountryBefore : Boolean? = null,
    @SerializedName("deported_from_any_country_before_answer")
    var deportedFromAnyCountryBeforeAnswer : String? = null,
    @SerializedName("have_any_physical_disability")
    var haveAnyPhysicalDisability : Boolean? = null,
    @SerializedName("have_any_physical_disability_answer")
    var haveAnyPhysicalDisabilityAnswer : String? = null,
    @SerializedName("have_relatives_residing_in_ksa")
    var haveRelativesResidingInKsa : Boolean? = null,
    @SerializedName("passport_has_restriction_for_one_trip")
    var passportHasRestrictionForOneTrip : Boolean? = null,
    @SerializedName("passport_has_restriction_for_one_trip_answer")
    var passportHasRestrictionForOneTripAnswer : String? = null,
    @SerializedName("previous_ksavisa_rejection")
    var previousKsavisaRejection : Boolean? = null,
    @SerializedName("previous_ksavisa_rejection_answer")
    var previousKsavisaRejectionAnswer : String? = null,
    @SerializedName("previous_passport")
    var previousPassport : String? = null,
    @SerializedName("previous_passport_unavailable")
    var previousPassportUnavailable : Boolean? = null,
    @SerializedName("previously_received_ksavisa")
    var previouslyReceivedKsavisa : Boolean? = null,
    @SerializedName("previously_received_ksavisa_for_current_passport")
    var previouslyReceivedKsavisaForCurrentPassport : Boolean? = null,
    @SerializedName("required_vaccinations_been_taken")
    var requiredVaccinationsBeenTaken : Boolean? = null,
    @SerializedName("required_vaccinations_been_taken_answer")
    var requiredVaccinationsBeenTakenAnswer : String? = null,
    @SerializedName("sentenced_to_prison_before")
    var sentencedToPrisonBefore : Boolean? = null,
    @SerializedName("sentenced_to_prison_before_answer")
    var sentencedToPrisonBeforeAnswer : String? = null,
    @SerializedName("served_in_armed_or_security_forces")
    var servedInArmedOrSecurityForces : Boolean? = null,
    @SerializedName("served_in_armed_or_security_forces_answer")
    var servedInArmedOrSecurityForcesAnswer : String? = null,
    @SerializedName("worked_in_media_or_politics")
    var workedInMediaOrPolitics : Boolean? = null,
    @SerializedName("worked_in_media_or_politics_answer")
    var workedInMediaOrPoliticsAnswer : String? = null
) : Parcelable {
    // Returning 0 means the parcel carries no file descriptors that need special handling.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable booleans are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The list is written as a presence int, then its size, then each element inline. A null
        // list writes just 0. An empty list writes 1 then 0, so the reader can tell an empty list
        // from a null one. A list of two writes 1, 2, and then both elements.
        if (applicantRelativeResidentList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(applicantRelativeResidentList!!.size)
            for (v in applicantRelativeResidentList!!) {
                // Each element writes itself using its own writeToParcel, with no per-element null
                // marker. The reader relies on each element consuming exactly what
                // ApplicantRelativeResident.CREATOR reads back.
                v.writeToParcel(parcel, i)
            }
        }
        if (arrestedOrConvictedForTerrorismBefore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // true is written as 1,1 and false as 1,0, while null is written as the single int 0.
            // Because of this, the reader must test the first int before it reads a second one.
            parcel.writeInt(if (arrestedOrConvictedForTerrorismBefore == true) 1 else 0)
        }
        // Parcel.writeString accepts null, and readString returns null for it, so answer strings
        // need no presence flag of their own.
        parcel.writeString(arrestedOrConvictedForTerrorismBeforeAnswer)
        if (arrestedOrConvictedFromInterpolBefore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (arrestedOrConvictedFromInterpolBefore == true) 1 else 0)
        }
        parcel.writeString(arrestedOrConvictedFromInterpolBeforeAnswer)
        if (belongedToTerroristOrganizationBefore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (belongedToTerroristOrganizationBefore == true) 1 else 0)
        }
        parcel.writeString(belongedToTerroristOrganizationBeforeAnswer)
        if (convictedInSmugglingMoneyLaundering == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (convictedInSmugglingMoneyLaundering == true) 1 else 0)
        }
        parcel.writeString(convictedInSmugglingMoneyLaunderingAnswer)
        if (deportedFromAnyCountryBefore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (deportedFromAnyCountryBefore == true) 1 else 0)
        }
        parcel.writeString(deportedFromAnyCountryBeforeAnswer)
        if (haveAnyPhysicalDisability == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (haveAnyPhysicalDisability == true) 1 else 0)
        }
        parcel.writeString(haveAnyPhysicalDisabilityAnswer)
        // This Boolean has no answer string after it, so the next value written is the
        // passport-restriction flag. The reader has the same gap at this position.
        if (haveRelativesResidingInKsa == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (haveRelativesResidingInKsa == true) 1 else 0)
        }
        if (passportHasRestrictionForOneTrip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (passportHasRestrictionForOneTrip == true) 1 else 0)
        }
        parcel.writeString(passportHasRestrictionForOneTripAnswer)
        if (previousKsavisaRejection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (previousKsavisaRejection == true) 1 else 0)
        }
        parcel.writeString(previousKsavisaRejectionAnswer)
        // previousPassport is written before previousPassportUnavailable, which matches their
        // order in the constructor.
        parcel.writeString(previousPassport)
        if (previousPassportUnavailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (previousPassportUnavailable == true) 1 else 0)
        }
        // These three flags are written back to back with no strings between them. The reader
        // therefore has three Boolean reads in a row here.
        if (previouslyReceivedKsavisa == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (previouslyReceivedKsavisa == true) 1 else 0)
        }
        if (previouslyReceivedKsavisaForCurrentPassport == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (previouslyReceivedKsavisaForCurrentPassport == true) 1 else 0)
        }
        // The vaccination flag is followed by its answer string, as are the remaining three flags.
        if (requiredVaccinationsBeenTaken == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (requiredVaccinationsBeenTaken == true) 1 else 0)
        }
        parcel.writeString(requiredVaccinationsBeenTakenAnswer)
        if (sentencedToPrisonBefore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sentencedToPrisonBefore == true) 1 else 0)
        }
        parcel.writeString(sentencedToPrisonBeforeAnswer)
        if (servedInArmedOrSecurityForces == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (servedInArmedOrSecurityForces == true) 1 else 0)
        }
        parcel.writeString(servedInArmedOrSecurityForcesAnswer)
        if (workedInMediaOrPolitics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (workedInMediaOrPolitics == true) 1 else 0)
        }
        // This is the last value in the parcel, and the reader ends with the matching readString.
        parcel.writeString(workedInMediaOrPoliticsAnswer)
    }

    // Naming the companion object CREATOR exposes it as the static CREATOR field that Parcelable
    // unmarshalling looks up on the class.
    companion object CREATOR : Parcelable.Creator<ApplicantVisaForm> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads happen in the order
         * the parameters are listed. That order must equal the write sequence in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ApplicantVisaForm {
            // Each Boolean argument reads a presence int first. 0 yields null; otherwise the next
            // int is read, and any non-zero value means true. For example, 1 followed by 0 gives
            // false, and a lone 0 gives null without consuming a second int.
            return ApplicantVisaForm(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // The ArrayList is created with capacity size, so adding the elements does not
                    // grow it.
                    val list = ArrayList<ApplicantRelativeResident>(size)
                    for (i in 0 until size) {
                        // Elements are decoded one after another from the same parcel position.
                        // After the loop, the parcel is positioned at the first Boolean's presence
                        // flag.
                        list.add(ApplicantRelativeResident.CREATOR.createFromParcel(parcel))
                    }
                    // The filled list becomes the first constructor argument,
                    // applicantRelativeResidentList.
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested length with every slot null. Parcel uses it when
         * unmarshalling typed arrays of this class.
         */
        override fun newArray(i: Int): Array<ApplicantVisaForm?> = arrayOfNulls(i)
    }


}
