/*
 * Holds the identity data read from a passport, together with capture images, embassy choice and
 * Arabic name forms, and carries it between Android components as a Parcelable. Six core fields
 * drive comparison: passport number, passport nationality, birth date, full name, expiry date and
 * gender. equals treats a field as agreeing when it is blank on either side, and
 * getMismatchStopperParam names the first field that disagrees. checkNullability and
 * getNullabilityStopperParam find the first field that is blank on both sides. writeToParcel and
 * the nested Creator must keep one shared field order, and the companion exposes that Creator as
 * CREATOR.
 */
package com.miterel.biometricselfenrolment.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.miterel.biometricselfenrolment.data.remote.model.EmbassyCountryResponse
import app.strings.NativeCore

/**
 * Every non-null String property defaults to the same NativeCore.getString(1213041540) result,
 * embassyId defaults to -1, the image width, height and quality to 0, and dataSource to CAPTURED.
 * The Arabic fields, placeOfBirth and documentClassCode default to null. Of the six fields
 * compared by equals, passportNationality and fullName are var, so changing them after
 * construction changes what equals and the stopper methods return.
 */
data class PassportInfo(
    val passportNumber: String = NativeCore.getString(1213041540),
    var passportNationality: String = NativeCore.getString(1213041540),
    var nationality: String = NativeCore.getString(1213041540),
    var countryName: String = NativeCore.getString(1213041540),
    val birthDate: String = NativeCore.getString(1213041540),
    val expirationDate: String = NativeCore.getString(1213041540),
    var secondName: String = NativeCore.getString(1213041540),
    var firstNames: String = NativeCore.getString(1213041540),
    var familyName: String = NativeCore.getString(1213041540),
    var middleName: String = NativeCore.getString(1213041540),
    var fullName: String = NativeCore.getString(1213041540),
    var dataSource: DataSource = DataSource.CAPTURED,
    val gender: String = NativeCore.getString(1213041540),
    var mrzData: String = NativeCore.getString(1213041540),
    var imgPortraitBase64: String = NativeCore.getString(1213041540),
    var embassyId: Int = -1,
    var embassyName: String = NativeCore.getString(1213041540),
    var embassyCountry: EmbassyCountryResponse? = null,
    var imgPassportBase64: String = NativeCore.getString(1213041540),
    var imgPassportWidth: Int = 0,
    var imgPassportHeight: Int = 0,
    var imgPassportQuality: Int = 0,
    val birthPlace: String = NativeCore.getString(1213041540),
    val placeOfIssue: String = NativeCore.getString(1213041540),
    var fullNameArabic: String? = null,
    var givenNamesArabic: String? = null,
    var firstNameArabic: String? = null,
    var middleNameArabic: String? = null,
    var secondNameArabic: String? = null,
    var thirdNameArabic: String? = null,
    var fourthNameArabic: String? = null,
    var surnameArabic: String? = null,
    var lastNameArabic: String? = null,
    var familyNameArabic: String? = null,
    var fatherGivenNameArabic: String? = null,
    var fathersNameArabic: String? = null,
    var grandfatherNameArabic: String? = null,
    var otherNameArabic: String? = null,
    var birthPlaceAr: String? = null,
    var placeOfIssueAr: String? = null,
    var placeOfBirth: String? = null,
    var documentClassCode: String? = null,
) : Parcelable {

    // Picks the first non-empty value of surnameArabic, familyNameArabic and lastNameArabic, in
    // that order. Only when all three are null or empty does it fall back to the last piece of
    // fullNameArabic, and it returns null when all four are null or empty. Empty counts as missing
    // but whitespace does not, so a surname of a single space is returned as it is.
    fun availableFamilyNameArabic(): String? {
        if (!surnameArabic.isNullOrEmpty()) {
            return surnameArabic
        } else if (!familyNameArabic.isNullOrEmpty()) {
            return familyNameArabic
        } else if (!lastNameArabic.isNullOrEmpty()) {
            return lastNameArabic
        } else if (!fullNameArabic.isNullOrEmpty()) {
            // Splits on the NativeCore.getString(1625113987) separator and keeps the final piece.
            // A name with no separator comes back whole, and a trailing separator yields an empty
            // string rather than null.
            return fullNameArabic?.split(NativeCore.getString(1625113987))?.last().toString()
        }
        return null
    }

    // Uses firstNameArabic if it is non-empty, else the first piece of givenNamesArabic, else the
    // first piece of fullNameArabic, and returns null if all three are null or empty. Both
    // fallbacks split on NativeCore.getString(158103975), which is a different key from the one
    // availableFamilyNameArabic splits on.
    fun availableFirstNameArabic(): String? {
        if (!firstNameArabic.isNullOrEmpty()) {
            return firstNameArabic
        } else if (!givenNamesArabic.isNullOrEmpty()) {
            // The check above makes givenNamesArabic non-null at this point. A leading separator
            // makes first() return an empty string.
            return givenNamesArabic!!.split(NativeCore.getString(158103975)).first().toString()
        } else if (!fullNameArabic.isNullOrEmpty()) {
            return fullNameArabic?.split(NativeCore.getString(158103975))?.first().toString()
        }
        return null
    }

    // Returns true as soon as one of the six core fields is blank (empty or whitespace only) in
    // both this and other. The order of checks is passport number, passport nationality, birth
    // date, full name, expiry date, then gender, and it returns false when each field is filled on
    // at least one side. For example, gender "" here and " " in other gives true, while gender ""
    // here and "M" in other moves on to the next check. The result is true exactly when
    // getNullabilityStopperParam returns non-null, so the two methods must change together.
    fun checkNullability(other: PassportInfo): Boolean {
        if (this.passportNumber == null || this.passportNumber.isBlank()) {
            if (other.passportNumber.isNullOrBlank()) return true
        }
        if (this.passportNationality == null || this.passportNationality.isBlank()) {
            if (other.passportNationality.isNullOrBlank()) return true
        }
        if (this.birthDate == null || this.birthDate.isBlank()) {
            if (other.birthDate.isNullOrBlank()) return true
        }
        if (this.fullName == null || this.fullName.isBlank()) {
            if (other.fullName.isNullOrBlank()) return true
        }
        if (this.expirationDate == null || this.expirationDate.isBlank()) {
            if (other.expirationDate.isNullOrBlank()) return true
        }
        if (this.gender == null || this.gender.isBlank()) {
            if (other.gender.isNullOrBlank()) return true
        }
        return false
    }

    // Runs the same six checks in the same order as checkNullability, but returns the NativeCore
    // string tied to the first field that is blank on both sides, or null when there is none. If
    // both passport number and gender are blank on both sides, only the passport number's string
    // is returned, because that check comes first.
    fun getNullabilityStopperParam(other: PassportInfo): String? {
        if (this.passportNumber == null || this.passportNumber.isBlank()) {
            if (other.passportNumber.isNullOrBlank()) return NativeCore.getString(817864867)
        }
        if (this.passportNationality == null || this.passportNationality.isBlank()) {
            if (other.passportNationality.isNullOrBlank()) return NativeCore.getString(377095469)
        }
        if (this.birthDate == null || this.birthDate.isBlank()) {
            if (other.birthDate.isNullOrBlank()) return NativeCore.getString(1386876267)
        }
        if (this.fullName == null || this.fullName.isBlank()) {
            if (other.fullName.isNullOrBlank()) return NativeCore.getString(569746887)
        }
        if (this.expirationDate == null || this.expirationDate.isBlank()) {
            if (other.expirationDate.isNullOrBlank()) return NativeCore.getString(1912334552)
        }
        if (this.gender == null || this.gender.isBlank()) {
            if (other.gender.isNullOrBlank()) return NativeCore.getString(2130760681)
        }
        return null
    }

    // Reports the first of the six core fields whose values differ while both are non-blank,
    // returning that field's NativeCore string, or null when no field does. The comparison is
    // exact, so "AB123" against "ab123" or against " AB123" is a mismatch, while "" against
    // "AB123" is not. The conditions match equals, so for two distinct instances this returns
    // non-null exactly when equals returns false.
    fun getMismatchStopperParam(other: PassportInfo): String? {
        if (passportNumber != other.passportNumber) {
            if (!passportNumber.isNullOrBlank() && !other.passportNumber.isNullOrBlank()) return NativeCore.getString(
                973976405
            )
        }
        if (passportNationality != other.passportNationality) {
            if (!passportNationality.isNullOrBlank() && !other.passportNationality.isNullOrBlank()) return NativeCore.getString(
                585389253
            )
        }
        if (birthDate != other.birthDate) {
            if (!birthDate.isNullOrBlank() && !other.birthDate.isNullOrBlank()) return NativeCore.getString(377867316)
        }
        if (fullName != other.fullName) {
            if (!fullName.isNullOrBlank() && !other.fullName.isNullOrBlank()) return NativeCore.getString(1003120398)
        }
        if (expirationDate != other.expirationDate) {
            if (!expirationDate.isNullOrBlank() && !other.expirationDate.isNullOrBlank()) return NativeCore.getString(1044584162)
        }
        if (gender != other.gender) {
            if (!gender.isNullOrBlank() && !other.gender.isNullOrBlank()) return NativeCore.getString(716760831)
        }
        return null
    }

    // Fields that are blank on either side are not treated as a mismatch.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PassportInfo) return false

        // Each block returns false only when the field differs and is non-blank on both sides.
        // Fields outside these six, such as the Arabic names, images and embassy data, never
        // affect the result.
        if (passportNumber != other.passportNumber) {
            if (!passportNumber.isNullOrBlank() && !other.passportNumber.isNullOrBlank()) return false
        }
        if (passportNationality != other.passportNationality) {
            if (!passportNationality.isNullOrBlank() && !other.passportNationality.isNullOrBlank()) return false
        }
        if (birthDate != other.birthDate) {
            if (!birthDate.isNullOrBlank() && !other.birthDate.isNullOrBlank()) return false
        }
        if (fullName != other.fullName) {
            if (!fullName.isNullOrBlank() && !other.fullName.isNullOrBlank()) return false
        }
        if (expirationDate != other.expirationDate) {
            if (!expirationDate.isNullOrBlank() && !other.expirationDate.isNullOrBlank()) return false
        }
        if (gender != other.gender) {
            if (!gender.isNullOrBlank() && !other.gender.isNullOrBlank()) return false
        }

        return true
    }

    // Folds in every property with the multiply-by-31 scheme, not only the six fields that equals
    // compares. Int overflow wraps silently. Nullable fields contribute 0 when null. Because equals
    // ignores any field that is blank on either side, no field can be hashed consistently, so a
    // constant is returned to keep equal objects at equal hash codes.
    override fun hashCode(): Int {
        var result = passportNumber.hashCode()
        result = 31 * result + passportNationality.hashCode()
        result = 31 * result + nationality.hashCode()
        result = 31 * result + countryName.hashCode()
        result = 31 * result + birthDate.hashCode()
        result = 31 * result + expirationDate.hashCode()
        result = 31 * result + secondName.hashCode()
        result = 31 * result + firstNames.hashCode()
        result = 31 * result + familyName.hashCode()
        result = 31 * result + middleName.hashCode()
        result = 31 * result + fullName.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + mrzData.hashCode()
        result = 31 * result + imgPortraitBase64.hashCode()
        result = 31 * result + embassyId
        result = 31 * result + embassyName.hashCode()
        result = 31 * result + (embassyCountry?.hashCode() ?: 0)
        result = 31 * result + imgPassportBase64.hashCode()
        result = 31 * result + imgPassportWidth
        result = 31 * result + imgPassportHeight
        result = 31 * result + imgPassportQuality
        result = 31 * result + birthPlace.hashCode()
        result = 31 * result + placeOfIssue.hashCode()
        result = 31 * result + (fullNameArabic?.hashCode() ?: 0)
        result = 31 * result + (givenNamesArabic?.hashCode() ?: 0)
        result = 31 * result + (firstNameArabic?.hashCode() ?: 0)
        result = 31 * result + (middleNameArabic?.hashCode() ?: 0)
        result = 31 * result + (secondNameArabic?.hashCode() ?: 0)
        result = 31 * result + (thirdNameArabic?.hashCode() ?: 0)
        result = 31 * result + (fourthNameArabic?.hashCode() ?: 0)
        result = 31 * result + (surnameArabic?.hashCode() ?: 0)
        result = 31 * result + (lastNameArabic?.hashCode() ?: 0)
        result = 31 * result + (familyNameArabic?.hashCode() ?: 0)
        result = 31 * result + (fatherGivenNameArabic?.hashCode() ?: 0)
        result = 31 * result + (fathersNameArabic?.hashCode() ?: 0)
        result = 31 * result + (grandfatherNameArabic?.hashCode() ?: 0)
        result = 31 * result + (otherNameArabic?.hashCode() ?: 0)
        result = 31 * result + (birthPlaceAr?.hashCode() ?: 0)
        result = 31 * result + (placeOfIssueAr?.hashCode() ?: 0)
        result = 31 * result + (placeOfBirth?.hashCode() ?: 0)
        result = 31 * result + (documentClassCode?.hashCode() ?: 0)
        return 0
    }

    // Builds the text by alternating a label string from NativeCore with each property in
    // declaration order, then appends a closing string. Null optional fields print as "null", and
    // the full base64 images are included, so the length grows with image size.
    override fun toString(): String {
        return NativeCore.getString(1489668816) + passportNumber +
                NativeCore.getString(1551475286) + passportNationality +
                NativeCore.getString(1481003900) + nationality +
                NativeCore.getString(396480036) + countryName +
                NativeCore.getString(1090585715) + birthDate +
                NativeCore.getString(1457586096) + expirationDate +
                NativeCore.getString(1494570520) + secondName +
                NativeCore.getString(1017409528) + firstNames +
                NativeCore.getString(1346164753) + familyName +
                NativeCore.getString(579084852) + middleName +
                NativeCore.getString(1581647172) + fullName +
                NativeCore.getString(241089030) + dataSource +
                NativeCore.getString(109591695) + gender +
                NativeCore.getString(930942646) + mrzData +
                NativeCore.getString(803420436) + imgPortraitBase64 +
                NativeCore.getString(579238348) + embassyId +
                NativeCore.getString(1371276377) + embassyName +
                NativeCore.getString(1247353577) + embassyCountry +
                NativeCore.getString(346953955) + imgPassportBase64 +
                NativeCore.getString(444518080) + imgPassportWidth +
                NativeCore.getString(60328404) + imgPassportHeight +
                NativeCore.getString(11465489) + imgPassportQuality +
                NativeCore.getString(1482332699) + birthPlace +
                NativeCore.getString(1292257731) + placeOfIssue +
                NativeCore.getString(1024637608) + fullNameArabic +
                NativeCore.getString(863041714) + givenNamesArabic +
                NativeCore.getString(1641650109) + firstNameArabic +
                NativeCore.getString(1268725459) + middleNameArabic +
                NativeCore.getString(947340158) + secondNameArabic +
                NativeCore.getString(491838317) + thirdNameArabic +
                NativeCore.getString(266994390) + fourthNameArabic +
                NativeCore.getString(363764479) + surnameArabic +
                NativeCore.getString(628366106) + lastNameArabic +
                NativeCore.getString(668893008) + familyNameArabic +
                NativeCore.getString(1247691402) + fatherGivenNameArabic +
                NativeCore.getString(1069542493) + fathersNameArabic +
                NativeCore.getString(1740425149) + grandfatherNameArabic +
                NativeCore.getString(106297239) + otherNameArabic +
                NativeCore.getString(694639540) + birthPlaceAr +
                NativeCore.getString(1188673299) + placeOfIssueAr +
                NativeCore.getString(912943379) + placeOfBirth +
                NativeCore.getString(1774362752) + documentClassCode +
                NativeCore.getString(1309684889)
    }

    // 0 means the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every property in declaration order, and Creator.createFromParcel reads them back by
    // position. Adding, removing or reordering a field therefore needs the same change in both
    // places, or later values are read into the wrong fields.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(passportNumber)
            writeString(passportNationality)
            writeString(nationality)
            writeString(countryName)
            writeString(birthDate)
            writeString(expirationDate)
            writeString(secondName)
            writeString(firstNames)
            writeString(familyName)
            writeString(middleName)
            writeString(fullName)
            // The enum is stored by name and rebuilt with valueOf, so renaming a DataSource
            // constant makes reading a parcel that holds the old name throw.
            writeString(dataSource.name)
            writeString(gender)
            writeString(mrzData)
            writeString(imgPortraitBase64)
            writeInt(embassyId)
            writeString(embassyName)
            // A 0 or 1 marker comes before the nested object so the reader knows whether to
            // consume EmbassyCountryResponse data. The object's own fields follow only when the
            // marker is 1.
            writeInt(if (embassyCountry == null) 0 else 1)
            embassyCountry?.writeToParcel(dest, flags)
            writeString(imgPassportBase64)
            writeInt(imgPassportWidth)
            writeInt(imgPassportHeight)
            writeInt(imgPassportQuality)
            writeString(birthPlace)
            writeString(placeOfIssue)
            // From here on the values may be null; writeString accepts null, and the reader takes
            // these values without !!.
            writeString(fullNameArabic)
            writeString(givenNamesArabic)
            writeString(firstNameArabic)
            writeString(middleNameArabic)
            writeString(secondNameArabic)
            writeString(thirdNameArabic)
            writeString(fourthNameArabic)
            writeString(surnameArabic)
            writeString(lastNameArabic)
            writeString(familyNameArabic)
            writeString(fatherGivenNameArabic)
            writeString(fathersNameArabic)
            writeString(grandfatherNameArabic)
            writeString(otherNameArabic)
            writeString(birthPlaceAr)
            writeString(placeOfIssueAr)
            writeString(placeOfBirth)
            writeString(documentClassCode)
        }
    }

    // Rebuilds an instance by passing values to the primary constructor by position. The argument
    // order must therefore match both the constructor's parameter order and the write order in
    // writeToParcel.
    class Creator : Parcelable.Creator<PassportInfo> {
        /**
         * Each !! expects a non-null string wherever writeToParcel wrote a non-null property, and
         * throws NullPointerException on a malformed or mismatched parcel. The embassy marker read
         * gives null for 0; otherwise it hands the parcel to EmbassyCountryResponse.CREATOR. That
         * reader must consume exactly what that class wrote, so that the following image string
         * lines up.
         */
        override fun createFromParcel(parcel: Parcel): PassportInfo {
            return PassportInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                DataSource.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
                    .let { if (it == 0) null else EmbassyCountryResponse.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable.Creator
         * contract expects for typed array reads.
         */
        override fun newArray(size: Int): Array<PassportInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassportInfo> = Creator()
    }
}
