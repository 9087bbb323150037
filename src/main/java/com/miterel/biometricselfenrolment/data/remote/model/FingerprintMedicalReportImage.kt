package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2
import app.strings.NativeCore

/**
 * Unlike FingerInfoRequest, height and width are nullable here, so an unset size stays null rather
 * than 0.
 */
data class FingerprintMedicalReportImage(
	@b_2("type")
	val type: String = NativeCore.string(1142419081),
	@b_2("raw_data")
	val rawData: String = NativeCore.string(1838483036),
	@b_2("photo_quality")
	val quality: Int? = null,
	@b_2("height")
		val height: Int? = null,
	@b_2("width")
		val width: Int? = null
) : BiometricDataRequest() {
	companion object {
		@JvmField
		val EXCEPTION_IMAGE: String? = null
		@JvmField
		val MEDICAL_REPORT: String? = null

		init {
			// Registers this class with NativeCore
			NativeCore.register(FingerprintMedicalReportImage::class.java, 133)
		}
	}
}
