package com.miterel.biometricselfenrolment.data.remote.model

import app.strings.NativeCore
import m3.b_2

/**
 * All fields share one NativeCore.decode default, so it can be built with no arguments; only
 * nationality, gender and firstNames can change afterwards.
 */
data class RequestPassport(
    @b_2("passport_number")
    val number: String = NativeCore.decode(1319507552),

    @b_2("nationality")
    var nationality: String = NativeCore.decode(1319507552),

    @b_2("gender")
    var gender: String = NativeCore.decode(1319507552),

    @b_2("birth_date")
    val birthDate: String = NativeCore.decode(1319507552),

    @b_2("passport_expiry_date")
    val expirationDate: String = NativeCore.decode(1319507552),

    @b_2("first_name")
    var firstNames: String = NativeCore.decode(1319507552),

    @b_2("family_name")
    val familyName: String = NativeCore.decode(1319507552)
)
