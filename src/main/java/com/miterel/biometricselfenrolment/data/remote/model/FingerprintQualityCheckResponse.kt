/*
 * Extends CommonResponse with a pass flag and an error message read by Gson. Until a JSON key sets
 * them, the flag stays false and the message keeps its preset string.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

class FingerprintQualityCheckResponse : CommonResponse() {
    @SerializedName("fingers_quality_check_status")
    var fingersQualityCheckStatus: Boolean = false

	@SerializedName("error_message")
	var errorMessage: String = NativeCore.string(5089889)
}
