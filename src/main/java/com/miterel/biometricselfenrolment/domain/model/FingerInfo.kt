/*
 * Carries one finger sample as a Parcelable value: its identity, position and order, raw WSQ and
 * PNG data as strings, image size, and quality scores. Every field except id and order has a
 * default, so a sample can be built from those two alone.
 */
package com.miterel.biometricselfenrolment.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.strings.H_2

@Parcelize
data class FingerInfo(
    val id: Int,
    val type: String = TYPE_FINGERPRINT,
    val position: String = H_2.d(1348034885),
    val positionNameId: Int = -1,
    val order: Int,
    val rawWSQData: String = H_2.d(1348034885),
    val rawPNGData: String = H_2.d(1348034885),
    val width: Int = 0,
    val height: Int = 0,
    val minutiae: Int = 0,
    val quality: Int = 0,

    val nfiqScore: Int = 0,
    val bribetraFingerprintIntensityScore: Int = 0,
    val bribetraFingerprintPlacementScore: Int = 0,
    val bribetraFingerprintPresenceScore: Int = 0,
    val bribetraFingerprintQualityScore: Int = 0,
    val bribetraNfiq2Score: Int = 0,
) : Parcelable {

    companion object {
        @JvmField
        val TYPE_FINGERPRINT: String = H_2.d(1910684267)
    }

    /**
     * Replaces the data-class toString by placing an H_2.d value before each field and one after
     * the last. The raw image strings go in whole, so the output grows with the image data.
     */
    override fun toString(): String {
        return "${H_2.d(476410291)}$id${H_2.d(1494662664)}$type${H_2.d(2114510261)}$position${H_2.d(1107800805)}$positionNameId${H_2.d(616172267)}$order${H_2.d(596510705)}$rawWSQData${H_2.d(1833667869)}$rawPNGData${H_2.d(1901156972)}$width${H_2.d(1458786385)}$height${H_2.d(1901030316)}$minutiae${H_2.d(738667)}$quality${H_2.d(1038902398)}$nfiqScore${H_2.d(320998624)}$bribetraFingerprintIntensityScore${H_2.d(1470781663)}$bribetraFingerprintPlacementScore${H_2.d(119006739)}$bribetraFingerprintPresenceScore${H_2.d(1730354912)}$bribetraFingerprintQualityScore${H_2.d(2127243388)}$bribetraNfiq2Score${H_2.d(71611806)}"
    }

}
