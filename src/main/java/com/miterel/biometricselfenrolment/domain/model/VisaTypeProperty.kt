/*
 * Parcelable property definition with a name, a raw type name and optional values; the type getter
 * maps the raw type name to a TypeProperty.
 */
package com.miterel.biometricselfenrolment.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.strings.NativeCore

@Parcelize
data class VisaTypeProperty(
    val name: String,
    val typeName: String,
    val values: List<String>?,
) : Parcelable {
    /**
     * Runs NativeCore.initClass on this class with 357 when the companion first loads; SELECTOR_ID
     * is declared null.
     */
    companion object {
        @JvmField
        val SELECTOR_ID: String? = null

        init {
            NativeCore.initClass(VisaTypeProperty::class.java, 357)
        }
    }

    /**
     * Recomputed on every read: SELECT only when typeName equals the NativeCore string for key
     * 645029418, and TEXT otherwise.
     */
    val type: TypeProperty
        get() {
            return if (typeName == NativeCore.getString(645029418)) {
                TypeProperty.SELECT
            } else {
                TypeProperty.TEXT
            }
        }
}
