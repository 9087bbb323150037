/*
 * Gson model mapping two face exception categories, each to an integer from its named JSON key.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class FaceExceptionTypes(
    @SerializedName("ElderlyAbove80OrPreschoolerApplicants")
    val elderlyAbove80OrPreschoolerApplicants: Int,
    @SerializedName("FacialDeformity")
    val facialDeformity: Int,
)
