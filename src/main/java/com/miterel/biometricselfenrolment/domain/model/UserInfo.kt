/*
 * Parcelable, mutable holder for a user's email, visa type id and name, and eNumber; all four
 * fields default to the same NativeCore string.
 */
package com.miterel.biometricselfenrolment.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.strings.NativeCore

@Parcelize
data class UserInfo(
    var email: String = NativeCore.getString(926385053),
    var typeVisaId: String = NativeCore.getString(926385053),
    var typeVisaName: String = NativeCore.getString(926385053),
    var eNumber: String = NativeCore.getString(926385053)
):
    Parcelable
