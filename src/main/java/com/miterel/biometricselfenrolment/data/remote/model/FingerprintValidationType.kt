package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Each annotation name matches its constant, including the mixed case of Bribetra.
 */
enum class FingerprintValidationType {
    @SerializedName("NFIQ1")
    NFIQ1,

    @SerializedName("Bribetra")
    Bribetra
}
