package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName

/**
 * Every request must carry calibrationData, which is sent under "calibration_data".
 */
data class DeviceCalibrationsRequest(
    @JsonFieldName("calibration_data")
    val calibrationData: String,
)
