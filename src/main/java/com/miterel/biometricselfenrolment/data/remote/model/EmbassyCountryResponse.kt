/*
 * Holds one country entry from a Gson-parsed response, with its embassies, visa types and NFC
 * setting, and passes it between Android components as a Parcel. The Parcel constructor and
 * writeToParcel must handle fields in the same order, because a Parcel stores no field names.
 * Embassies and visa-type countries are written inline through their own parcel code. Nullable
 * fields carry a leading int flag.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbassyCountryResponse(
    @field:SerializedName("country_id")
    val countryId: Int,
    @field:SerializedName("country_name")
    val countryName: String,
    @field:SerializedName("fingerprints_validation_type")
    val fingerprintValidationType: FingerprintValidationType,
    @field:SerializedName("embassies")
    val embassyList: List<EmbassyResponse>,
    @field:SerializedName("visa_type")
    val visaTypes: List<String>? = null,
    @field:SerializedName("enable_force_nfc")
    val enableForceNfc: Boolean? = false,
    @field:SerializedName("visa_type_countries")
    val visaTypeCountries: List<VisaTypeCountries>? = null,
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing either side alone
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        FingerprintValidationType.valueOf(parcel.readString()!!),
        mutableListOf<EmbassyResponse>().apply {
            repeat(parcel.readInt()) {
                add(EmbassyResponse(parcel))
            }
        },
        parcel.createStringArrayList(),
        // A leading 0 marks a null flag, otherwise the flag value follows
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) {
            mutableListOf<VisaTypeCountries>().apply {
                repeat(parcel.readInt()) { add(VisaTypeCountries.CREATOR.createFromParcel(parcel)) }
            }
        } else {
            null
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(countryId)
            writeString(countryName)
            writeString(fingerprintValidationType.name)
            writeInt(embassyList.size)
            embassyList.forEach { it.writeToParcel(this, flags) }
            writeStringList(visaTypes)
            enableForceNfc?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            if (visaTypeCountries != null) {
                writeInt(1)
                writeInt(visaTypeCountries.size)
                for (visaTypeCountry in visaTypeCountries) {
                    visaTypeCountry.writeToParcel(this, flags)
                }
            } else {
                writeInt(0)
            }
        }
    }

    /**
     * Android finds the creator through a static field named CREATOR, so this companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<EmbassyCountryResponse> {
        override fun createFromParcel(parcel: Parcel): EmbassyCountryResponse {
            return EmbassyCountryResponse(parcel)
        }

        override fun newArray(size: Int): Array<EmbassyCountryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
