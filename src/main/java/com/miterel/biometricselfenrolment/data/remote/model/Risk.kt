package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * score is held as a String; convert it before comparing numerically.
 */
data class Risk(
    @b_2("score")
    val score: String
)
