/*
 * Face check settings from the server are read by Gson and made Parcelable so they can pass
 * between Android components. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: the live check count and then the items, the photo check count and then the enum names,
 * the verification score, a marker with the optional block list score, and the passive liveness
 * score.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.miterel.biometricselfenrolment.domain.model.SelfieCheckType
import com.google.gson.annotations.SerializedName

data class FaceCheckParamsResponse(
    @SerializedName("live_checks")
    val liveCheckItems: List<LiveCheckItemResponse>,
    @SerializedName("photo_checks")
    val photoChecks: List<SelfieCheckType>,
    @SerializedName("verification_score")
    val verificationScore: Int,
    @SerializedName("black_list_verification_score")
    val blockListVerificationScore: Int? = null,
    @SerializedName("passive_liveness_score") val passiveLivenessValue: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(liveCheckItems.size)
        // Each item writes itself so its own creator can read it back from the same position.
        liveCheckItems.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(photoChecks.size)
        // Enum names are written so that valueOf can restore them, and renaming a constant would
        // break the read.
        photoChecks.forEach { dest.writeString(it.name) }
        dest.writeInt(verificationScore)
        // A 0/1 marker tells whether the optional score follows
        if (blockListVerificationScore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(blockListVerificationScore)
        }
        dest.writeInt(passiveLivenessValue)
    }

    companion object CREATOR : Parcelable.Creator<FaceCheckParamsResponse> {
        override fun createFromParcel(parcel: Parcel): FaceCheckParamsResponse {
            val liveChecksSize = parcel.readInt()
            val liveCheckList = ArrayList<LiveCheckItemResponse>(liveChecksSize)
            repeat(liveChecksSize) {
                liveCheckList.add(LiveCheckItemResponse.CREATOR.createFromParcel(parcel))
            }
            val photoChecksSize = parcel.readInt()
            val photoCheckList = ArrayList<SelfieCheckType>(photoChecksSize)
            repeat(photoChecksSize) {
                // valueOf throws on an unknown name, and the !! throws if the string read back is
                // null.
                photoCheckList.add(SelfieCheckType.valueOf(parcel.readString()!!))
            }
            val verificationScore = parcel.readInt()

            // For example, a null score writes only 0, so reading 0 skips the second read, while a
            // score of 70 writes 1 and then 70.
            val blackListVerificationScore = if (parcel.readInt() == 0) {
                null
            } else parcel.readInt()

            val passiveLivenessValue = parcel.readInt()

            return FaceCheckParamsResponse(
                liveCheckList,
                photoCheckList,
                verificationScore,
                blackListVerificationScore,
                passiveLivenessValue
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<FaceCheckParamsResponse>(size)
    }
}
