/*
 * Holds one travel-history entry (country code, start date, reason), mapped from JSON keys by Gson
 * and passed between Android components as a Parcelable.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApplicantTravelHistory(
    @field:SerializedName("country_iso_code")
    val countryIsoCode: String,
    @field:SerializedName("from_date")
    val fromDate: String,
    @field:SerializedName("reason")
    val reason: String
) : Parcelable {

    /**
     * Field order here must match the reads in createFromParcel, which are positional.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryIsoCode)
        dest.writeString(fromDate)
        dest.writeString(reason)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ApplicantTravelHistory> {
        override fun createFromParcel(parcel: Parcel): ApplicantTravelHistory {
            // Each !! throws NullPointerException if a slot holds null.
            return ApplicantTravelHistory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ApplicantTravelHistory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplicantTravelHistory> = Creator()
    }

}
