/*
 * Describes one image as a BiometricDataRequest that Gson serializes: a type, the raw data, and an
 * optional quality and size. Every field has a default, so the class can be built with no
 * arguments.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class FingerprintMedicalReportImage(
	@SerializedName("type")
	val type: String = NativeCore.string(1142419081),
	@SerializedName("raw_data")
	val rawData: String = NativeCore.string(1838483036),
	@SerializedName("photo_quality")
	val quality: Int? = null,
	@SerializedName("height")
		val height: Int? = null,
	@SerializedName("width")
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
