package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One other nationality of the applicant, written inline by ApplicantPersonalData's parcel. */
data class ApplicantOtherNationality(
    @field:SerializedName("date_obtained")
    val dateObtained: String?,
    @field:SerializedName("country_iso_code")
    val countryIsoCode: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dateObtained)
        dest.writeString(countryIsoCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApplicantOtherNationality> {
        override fun createFromParcel(parcel: Parcel) =
            ApplicantOtherNationality(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ApplicantOtherNationality?> = arrayOfNulls(size)
    }
}
