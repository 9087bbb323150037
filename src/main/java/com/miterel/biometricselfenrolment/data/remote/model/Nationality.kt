/*
 * Holds a nationality as read from the remote API, with Gson key names, and lets it travel through
 * an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order.
 * Nullable isArab takes two ints: a presence flag, then the value.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Nationality(
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "iso_code") var isoCode: String,
    @SerializedName(value = "is_arab") val isArab: Boolean? = false,
    var dateObtained: String? = null,
    var purpose: String? = null
) : Parcelable {
    /**
     * Returns only name, so anything that prints the object shows just that field.
     */
    override fun toString(): String {
        return name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(isoCode)
        // Nullable Boolean: presence flag, then the value
        if (isArab == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isArab) 1 else 0)
        }
        parcel.writeString(dateObtained)
        parcel.writeString(purpose)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Nationality> {
        override fun createFromParcel(parcel: Parcel): Nationality {
            // Reads fields in the order they were written. A flag of 0 gives a null isArab and
            // skips the second int. A flag of 1 followed by 0 gives false.
            return Nationality(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Nationality?> {
            return arrayOfNulls(size)
        }
    }
}
