/*
 * Holds a visa type uuid and whether its questionnaire is enabled, read from JSON and passed
 * through a Parcel.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class VisaTypeCountries(
    @SerializedName("uuid")
    val uuid: String,

    @SerializedName("enable_questionnaire")
    val enableQuestionnaire: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun toString(): String {
        return NativeCore.decode(566536313) + uuid + NativeCore.decode(130204415) + enableQuestionnaire +
            NativeCore.decode(930249660)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        // The flag is written as 1 or 0 after the uuid. createFromParcel reads the same order and
        // maps any nonzero value to true.
        parcel.writeInt(if (enableQuestionnaire) 1 else 0)
    }

    class Creator : Parcelable.Creator<VisaTypeCountries> {
        override fun createFromParcel(parcel: Parcel): VisaTypeCountries {
            // readString()!! throws if the uuid was written as null.
            return VisaTypeCountries(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VisaTypeCountries?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisaTypeCountries> = Creator()
    }
}
