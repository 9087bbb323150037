/*
 * Carries a resident relative's name and relation id, filled from JSON through Gson and passed
 * between Android components as a Parcelable. It is written as a string followed by an int, and
 * read back in that same order.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Applicant Resident Relative Data Transfer Object
 *
 * @property name applicants resident relatives name
 * @property relativeRelationId applicants resident relatives relation ID
 */
data class ApplicantRelativeResident(
    @field:SerializedName("name") val name: String,
    @field:SerializedName("relative_relation_id") val relativeRelationId: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // There is no presence flag here because both properties are non-nullable in Kotlin.
        parcel.writeString(name)
        parcel.writeInt(relativeRelationId)
    }

    companion object CREATOR : Parcelable.Creator<ApplicantRelativeResident> {
        override fun createFromParcel(parcel: Parcel): ApplicantRelativeResident {
            // The `!!` throws NullPointerException if the parcel holds a null string at this
            // position. The reads must stay in writeToParcel's order.
            return ApplicantRelativeResident(
                parcel.readString()!!, //name
                parcel.readInt() //relativeRelationId
            )
        }

        /**
         * Gives Android a null-filled array sized for unparcelling arrays of this class.
         */
        override fun newArray(size: Int): Array<ApplicantRelativeResident?> {
            return arrayOfNulls(size)
        }
    }
}
