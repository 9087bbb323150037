package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2
import app.strings.NativeCore

class FingerprintQualityCheckResponse : CommonResponse() {
    /**
     * Defaults to false, so a response without this field reads as not passed.
     */
    @b_2("fingers_quality_check_status")
    var fingersQualityCheckStatus: Boolean = false

	@b_2("error_message")
	var errorMessage: String = NativeCore.string(5089889)
}
