/*
 * Holds a breach's guid and two optional date strings read by Gson; the public getters return a
 * fixed natively decoded fallback string whenever either date is absent.
 */
package com.peltara.identityprotectionhostedcore.internal.breach

import app.strings.NativeCore
import com.google.gson.annotations.SerializedName

internal data class BreachRecord(
    @field:SerializedName("guid")
    val guid: String,
    @field:SerializedName("breachMetadataCreationDate")
    private val breachMetadataCreationDate: String? = null,
    @field:SerializedName("breachAlertDate")
    private val breachAlertDate: String? = null
) {
    val alertDate
        get() = breachAlertDate ?: NativeCore.d(953742406)

    val metadataCreationDate
        get() = breachMetadataCreationDate ?: NativeCore.d(992106649)
}
