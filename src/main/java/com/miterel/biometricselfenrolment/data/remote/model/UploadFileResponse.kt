/*
 * Carries an uploaded file's attachment uuid and its nested UploadResult, read from JSON and
 * passed between Android components as a Parcelable. Parcel writes and reads must keep the same
 * order: the uuid string first, then the result's own fields.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class UploadFileResponse(
    @SerializedName("attachment_uuid")
    val attachmentUuid: String,

    @SerializedName("result")
    val result: UploadResult
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attachmentUuid)
        // Writes the nested result inline, not as a separate parcelable, so createFromParcel must
        // read it through UploadResult.CREATOR right after the uuid.
        result.writeToParcel(parcel, flags)
    }

    override fun toString(): String {
        return NativeCore.decode(1466009822) + attachmentUuid + NativeCore.decode(184353107) + result +
            NativeCore.decode(1784504757)
    }

    class Creator : Parcelable.Creator<UploadFileResponse> {
        override fun createFromParcel(parcel: Parcel): UploadFileResponse {
            // readString()!! throws a NullPointerException if a null uuid was written.
            return UploadFileResponse(parcel.readString()!!, UploadResult.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<UploadFileResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadFileResponse> = Creator()
    }
}
