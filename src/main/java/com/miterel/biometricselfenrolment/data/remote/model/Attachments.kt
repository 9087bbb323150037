/*
 * Carries up to six optional attachment strings under the keys attachment1 to attachment6, parsed
 * by Gson and sent between Android components as a Parcelable. The properties are var, so callers
 * can fill slots after creation.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Attachments(
    @field:SerializedName("attachment1")
    var attachment1: String? = null,
    @field:SerializedName("attachment2")
    var attachment2: String? = null,
    @field:SerializedName("attachment3")
    var attachment3: String? = null,
    @field:SerializedName("attachment4")
    var attachment4: String? = null,
    @field:SerializedName("attachment5")
    var attachment5: String? = null,
    @field:SerializedName("attachment6")
    var attachment6: String? = null
) : Parcelable {

    /**
     * Writes all six slots in order, nulls included; writeString records a null so it reads back
     * as null, and the slot order must match createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(attachment1)
        dest.writeString(attachment2)
        dest.writeString(attachment3)
        dest.writeString(attachment4)
        dest.writeString(attachment5)
        dest.writeString(attachment6)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Attachments> {
        /**
         * Reads the six slots back by position with no null checks, matching the nullable
         * properties.
         */
        override fun createFromParcel(parcel: Parcel): Attachments {
            return Attachments(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Attachments?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attachments> = Creator()
    }

}
