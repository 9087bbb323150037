/*
 * Gathers passport, visa, fingerprint and photo data for an enrolment submission, parcelable
 * between Android components. All four string fields default to the same NativeCore.d result, and
 * photoData plus both checksums stay mutable after construction.
 */
package com.miterel.biometricselfenrolment.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import app.strings.NativeCore

@Parcelize
data class SubmitEnrolmentInfo(
    val passportInfo: PassportInfo,
    @field:SerializedName("passport_scanned_data")
    val scannedPassportInfo: PassportInfo,
    val visaTypePropertiesResult: VisaTypePropertiesResult,
    val fingerPrintData: List<FingerInfo>,
    var photoData: List<PhotoInfo>,
    val eNumber: String = NativeCore.d(1998202396),
    val email: String = NativeCore.d(1998202396),
    var checksumAppNumber: String = NativeCore.d(1998202396),
    var checksumMofa: String = NativeCore.d(1998202396)
) : Parcelable
