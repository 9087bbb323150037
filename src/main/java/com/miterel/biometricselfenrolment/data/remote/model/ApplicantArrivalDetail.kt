/*
 * Holds arrival details that Gson fills from snake_case keys and that Android can pass through a
 * Parcel. writeToParcel and the private Parcel constructor must handle the fields in the same
 * order. Each nullable Int is written as a presence flag followed by its value.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApplicantArrivalDetail(
    @SerializedName(value = "entry_type_id")
    var entryTypeId: Int? = null,
    @SerializedName(value = "expected_days_in_kingdom")
    var expectedDaysInKingdom: Int? = null,
    @SerializedName(value = "expected_entry_date")
    var expectedEntryDate: String? = null,
    @SerializedName(value = "travel_identifier")
    var travelIdentifier: String? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag marks null; otherwise 1 is written and then the value, so an entryTypeId of 5
        // becomes 1, 5 and a null becomes a lone 0.
        if (entryTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(entryTypeId!!)
        }
        if (expectedDaysInKingdom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(expectedDaysInKingdom!!)
        }
        dest.writeString(expectedEntryDate)
        dest.writeString(travelIdentifier)
    }

    /**
     * Reads fields in writeToParcel's order; the flag is read first, so the value is read only
     * when the flag is nonzero.
     */
    private constructor(p: Parcel) : this(
        entryTypeId = if (p.readInt() == 0) null else p.readInt(),
        expectedDaysInKingdom = if (p.readInt() == 0) null else p.readInt(),
        expectedEntryDate = p.readString(),
        travelIdentifier = p.readString()
    )

    companion object CREATOR : Parcelable.Creator<ApplicantArrivalDetail> {
        override fun createFromParcel(parcel: Parcel) = ApplicantArrivalDetail(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ApplicantArrivalDetail?>(size)
    }
}
