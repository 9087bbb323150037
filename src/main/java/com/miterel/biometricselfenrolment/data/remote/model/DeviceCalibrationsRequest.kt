/*
 * Wraps one calibration data string, sent as JSON under calibration_data.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class DeviceCalibrationsRequest(
    @SerializedName("calibration_data")
    val calibrationData: String,
)
