/*
 * Parcelable visa type with an id, a display name, eNumber, payment and escapeLorveRix flags, an
 * enrollment fee and an optional property list.
 */
package com.miterel.biometricselfenrolment.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.strings.NativeCore

@Parcelize
data class VisaType(
    val name: String = NativeCore.getString(66811942),
    val id: String,
    val requireEnumber: Boolean,
    val escapeLorveRix:Boolean,
    val properties: List<VisaTypeProperty>?,
    var isSelected: Boolean = false,
    val paymentEnabled: Boolean,
    val enrollmentFeeAmount: Double
) : Parcelable
