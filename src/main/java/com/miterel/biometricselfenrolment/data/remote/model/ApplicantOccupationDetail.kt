/*
 * Holds occupation details that Gson fills from snake_case keys and that Android can move through
 * a Parcel. writeToParcel writes five strings and one nullable Int, and the private Parcel
 * constructor reads them back in the same order. If one order changes without the other, every
 * later field is read from the wrong position.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApplicantOccupationDetail(
    @SerializedName(value = "current_employer")
    var currentEmployer: String? = null,
    @SerializedName(value = "name_of_sector")
    var nameOfSector: String? = null,
    @SerializedName(value = "occupation")
    var occupation: String? = null,
    @SerializedName(value = "previous_work")
    var previousWork: String? = null,
    @SerializedName(value = "sector_type")
    var sectorType: Int? = null,
    @SerializedName(value = "work_contact_number")
    var workContactNumber: String? = null
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currentEmployer)
        dest.writeString(nameOfSector)
        dest.writeString(occupation)
        dest.writeString(previousWork)
        // sectorType is stored as a flag and then a value: null writes only 0, and a sector of 2
        // writes 1 then 2.
        if (sectorType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sectorType!!)
        }
        dest.writeString(workContactNumber)
    }

    private constructor(p: Parcel) : this(
        currentEmployer = p.readString(),
        nameOfSector = p.readString(),
        occupation = p.readString(),
        previousWork = p.readString(),
        sectorType = if (p.readInt() == 0) null else p.readInt(),
        workContactNumber = p.readString()
    )

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to size arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<ApplicantOccupationDetail> {
        override fun createFromParcel(parcel: Parcel) = ApplicantOccupationDetail(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ApplicantOccupationDetail?>(size)
    }
}
