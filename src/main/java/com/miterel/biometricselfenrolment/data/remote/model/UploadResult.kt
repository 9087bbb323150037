/*
 * Describes a file upload's outcome: a success flag, a message and the uploaded size kept as a
 * string. It is parcelled on its own or inline inside UploadFileResponse, so its field order
 * belongs to both formats.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class UploadResult(
    @SerializedName("isSuccess")
    val isSuccess: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("uploadedSize")
    val uploadedSize: String
) : Parcelable {
    override fun describeContents() = 0

    override fun toString(): String {
        return NativeCore.decode(699951451) + isSuccess + NativeCore.decode(1092897929) + message +
            NativeCore.decode(650707252) + uploadedSize + NativeCore.decode(895580827)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (isSuccess) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(uploadedSize)
    }

    class Creator : Parcelable.Creator<UploadResult> {
        override fun createFromParcel(parcel: Parcel): UploadResult {
            // Reads in write order: int flag, then message, then size. If either string was
            // written as null, the !! throws.
            return UploadResult(parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UploadResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadResult> = Creator()
    }
}
