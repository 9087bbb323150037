/*
 * Wraps the single applicant_uuid value from a JSON response so Gson can parse it and Android
 * components can pass it as a Parcelable.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApplicantUuidResponse(
    @field:SerializedName("applicant_uuid")
    val applicantUuid: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(applicantUuid)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ApplicantUuidResponse> {
        override fun createFromParcel(parcel: Parcel): ApplicantUuidResponse {
            // Reads back the one string written by writeToParcel; the !! throws
            // NullPointerException if that slot holds null.
            return ApplicantUuidResponse(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ApplicantUuidResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplicantUuidResponse> = Creator()
    }

}
