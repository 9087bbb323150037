package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName

/**
 * Keys are PascalCase, unlike the snake_case keys elsewhere.
 */
data class FaceExceptionTypes(
    @JsonFieldName("ElderlyAbove80OrPreschoolerApplicants")
    val elderlyAbove80OrPreschoolerApplicants: Int,
    @JsonFieldName("FacialDeformity")
    val facialDeformity: Int,
)
