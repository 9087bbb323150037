package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Each annotation name matches its constant, including the mixed case of Bribetra.
 */
enum class FingerprintValidationType {
    @b_2("NFIQ1")
    NFIQ1,

    @b_2("Bribetra")
    Bribetra
}
