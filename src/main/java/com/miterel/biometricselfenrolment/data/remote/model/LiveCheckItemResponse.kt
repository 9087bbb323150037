/*
 * Describes one selfie check by its type and two ranges, and writes it to and reads it from an
 * Android Parcel by hand. The write stores the enum constant's name, then the required range, then
 * the progress range. The creator reads them back in that same order, so the two sides must change
 * together.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.miterel.biometricselfenrolment.domain.model.SelfieCheckType
import com.google.gson.annotations.SerializedName

data class LiveCheckItemResponse(
    @SerializedName(value = "name")
    val name: SelfieCheckType,
    @SerializedName(value = "required_range")
    val requiredRange: RangeContainer,
    @SerializedName(value = "progress_range")
    val progressRange: RangeContainer
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name.name)
        requiredRange.writeToParcel(parcel, flags)
        progressRange.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LiveCheckItemResponse> {
        override fun createFromParcel(parcel: Parcel): LiveCheckItemResponse {
            // valueOf throws if the stored name matches no SelfieCheckType constant, and !! throws
            // when the string read back is null.
            val name = SelfieCheckType.valueOf(parcel.readString()!!)
            val required = parcelableCreator<RangeContainer>().createFromParcel(parcel)
            val progress = parcelableCreator<RangeContainer>().createFromParcel(parcel)
            return LiveCheckItemResponse(name, required, progress)
        }

        override fun newArray(size: Int): Array<LiveCheckItemResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveCheckItemResponse> = Creator()
    }
}
