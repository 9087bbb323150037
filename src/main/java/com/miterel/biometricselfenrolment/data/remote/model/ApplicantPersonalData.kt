/*
 * Holds an applicant's contact, address, nationality and travel data, filled from JSON through the
 * Gson serialized names and passed between Android components as a Parcelable. writeToParcel
 * writes the fields in constructor order, and CREATOR.createFromParcel reads them back in that
 * same order, so any change to one must be mirrored in the other. The two nested lists are written
 * by calling each element's own writeToParcel and read back through
 * ApplicantOtherNationality.CREATOR and ApplicantTravelHistory.CREATOR.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Applicant personal data: Email, Mobile, Phone, Post Box, Nationalities, Address, City, Postal Code
 *
 * @property academicDegree academic degree
 * @property address address
 * @property applicantOtherNationalityList list of other nationalities if applicable
 * @property applicantTravelHistoryList list of travel history past 6 months if applicable
 * @property city city
 * @property countryIsoCode country ISO code
 * @property email applicants email
 * @property homePhone applicants home phone number
 * @property mobile applicants mobile number
 * @property postBox applicants post box
 * @property postalCode applicants postal code
 * @property traveledToOtherCountriesDuringThePastSixMonths applicant's travel history past 6 months
 */
data class ApplicantPersonalData(
    @field:SerializedName("academic_degree")
    var academicDegree: String? = null,
    @field:SerializedName("address")
    var address: String? = null,
    @field:SerializedName("applicant_other_nationality_list")
    var applicantOtherNationalityList: List<ApplicantOtherNationality>? = null,
    @field:SerializedName("applicant_travel_history_list")
    var applicantTravelHistoryList: List<ApplicantTravelHistory>? = null,
    @field:SerializedName("city")
    var city: String? = null,
    @field:SerializedName("country_iso_code")
    var countryIsoCode: String? = null,
    @field:SerializedName("email")
    var email: String? = null,
    @field:SerializedName("has_other_nationalities")
    var hasOtherNationalities: Boolean? = null,
    @field:SerializedName("home_phone")
    var homePhone: String? = null,
    @field:SerializedName("marital_status")
    var maritalStatus: Int? = null,
    @field:SerializedName("mobile")
    var mobile: String? = null,
    @field:SerializedName("post_box")
    var postBox: String? = null,
    @field:SerializedName("postal_code")
    var postalCode: String? = null,
    @field:SerializedName("traveled_to_other_countries_during_the_past_six_months")
    var traveledToOtherCountriesDuringThePastSixMonths: Boolean? = null
): Parcelable {

    /**
     * Returns 0 because no file descriptors or other special objects are written into the parcel.
     */
    override fun describeContents(): Int = 0

    // Nullable values are written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings use writeString, which records null on its own, so only the lists, Booleans and
        // the Int need an explicit presence flag.
        parcel.writeString(academicDegree)
        parcel.writeString(address)
        // The mutable property is copied to a local so the null check can smart-cast it to a
        // non-null list.
        val otherNationalities = applicantOtherNationalityList
        if (otherNationalities == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This count tells createFromParcel how many nested entries follow. For example, two
            // nationalities are written as 1, 2 and then both entries inline.
            parcel.writeInt(otherNationalities.size)
            for (nationality in otherNationalities) {
                nationality.writeToParcel(parcel, flags)
            }
        }
        val travelHistory = applicantTravelHistoryList
        if (travelHistory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(travelHistory.size)
            for (history in travelHistory) {
                history.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(city)
        parcel.writeString(countryIsoCode)
        parcel.writeString(email)
        val otherNationalitiesFlag = hasOtherNationalities
        if (otherNationalitiesFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an Int, so null, false and true become (0), (1, 0) and (1,
            // 1).
            parcel.writeInt(if (otherNationalitiesFlag) 1 else 0)
        }
        parcel.writeString(homePhone)
        val status = maritalStatus
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a maritalStatus of 3 is written as 1 followed by 3.
            parcel.writeInt(status)
        }
        parcel.writeString(mobile)
        parcel.writeString(postBox)
        parcel.writeString(postalCode)
        val traveled = traveledToOtherCountriesDuringThePastSixMonths
        if (traveled == null) {
            parcel.writeInt(0)
            // This field is the last one in the parcel, so the method ends here without writing a
            // value.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(if (traveled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ApplicantPersonalData> {
        override fun createFromParcel(parcel: Parcel): ApplicantPersonalData {
            // Arguments are positional and read in writeToParcel's order. Moving a single read or
            // write shifts every later value into the wrong field.
            return ApplicantPersonalData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // An empty list is written as 1, 0, so it comes back as an empty ArrayList,
                    // not null. Empty and absent stay distinct.
                    val size = parcel.readInt()
                    val list = ArrayList<ApplicantOtherNationality>(size)
                    for (i in 0 until size) {
                        // Each nested creator reads exactly the values its writeToParcel wrote,
                        // which leaves the parcel at the next field.
                        list.add(ApplicantOtherNationality.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<ApplicantTravelHistory>(size)
                    for (i in 0 until size) {
                        list.add(ApplicantTravelHistory.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                )
        }

        /**
         * Gives Android a null-filled typed array for unparcelling arrays of this class.
         */
        override fun newArray(size: Int): Array<ApplicantPersonalData?> {
            return arrayOfNulls(size)
        }
    }

}
