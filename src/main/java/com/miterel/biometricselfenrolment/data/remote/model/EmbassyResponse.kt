/*
 * Holds one embassy, with its tax percentage and visa types, from a Gson-parsed response. It is
 * parcelled on its own and also nested inside a country's parcel, so its read and write order must
 * stay matched.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbassyResponse(
    @field:SerializedName("embassy_id")
    val embassyId: Int,
    @field:SerializedName("embassy_name")
    val embassyName: String,
    @field:SerializedName("tax_percentage")
    val taxPercentage: Double,
    @field:SerializedName("visa_type") val visaTypes: List<String>
) : Parcelable {
    /**
     * Reads the same order writeToParcel writes: id, name, tax, visa list. The `!!` throws if a
     * null list was stored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.createStringArrayList()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * When nested, this writes into the country's parcel at its current position, straight after
     * the embassy count.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(embassyId)
        parcel.writeString(embassyName)
        parcel.writeDouble(taxPercentage)
        parcel.writeStringList(visaTypes)
    }

    companion object CREATOR : Parcelable.Creator<EmbassyResponse> {
        override fun createFromParcel(parcel: Parcel): EmbassyResponse {
            return EmbassyResponse(parcel)
        }

        override fun newArray(size: Int): Array<EmbassyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
