package com.miterel.biometricselfenrolment.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.strings.NativeCore

/**
 * Parcelable so it can be passed in a Bundle; size and quality default to zero.
 */
@Parcelize
data class PhotoInfo constructor(
	/**Image type */
	val type: String = NativeCore.d(1336933201)

	/**Image data */,
	val rawData: String = NativeCore.d(1436142558)

	/**Image width */,
	val width: Int = 0

	/**Image height */,
	val height: Int = 0

	/**Image quality */,
	val quality: Int = 0
) : Parcelable
