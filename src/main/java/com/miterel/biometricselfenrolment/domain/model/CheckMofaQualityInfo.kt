/*
 * Carries a passport number, a nationality and captured fingers between Android components through
 * hand-written Parcelable code; writeToParcel and Creator.createFromParcel must keep one field
 * order, since the parcel stores values only, with no names.
 */
package com.miterel.biometricselfenrolment.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Check Mofa Quality Info
 * @property passportNumber Applicant passport number
 * @property nationality Applicant nationality
 * @property fingerPrintData List of fingers captured
 * @see FingerInfo
 *
 */
data class CheckMofaQualityInfo(
    val passportNumber: String,
    val nationality: String,
    val fingerPrintData: List<FingerInfo>
) : Parcelable {

    /**
     * Writes the list size first so createFromParcel knows how many FingerInfo entries follow,
     * each written inline with no type marker.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(passportNumber)
        parcel.writeString(nationality)
        parcel.writeInt(fingerPrintData.size)
        fingerPrintData.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CheckMofaQualityInfo> {
        override fun createFromParcel(parcel: Parcel): CheckMofaQualityInfo {
            return CheckMofaQualityInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) {
                    // Each FingerInfo is read in place by its own creator, so its read must
                    // consume exactly what its writeToParcel wrote.
                    parcelableCreator<FingerInfo>().createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<CheckMofaQualityInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckMofaQualityInfo> = Creator()
    }
}
