package com.peltara.identityprotectionhostedcore.internal.breach

import app.strings.NativeCore
import m3.b_2

internal data class BreachRecord(
    @field:b_2("guid")
    val guid: String,
    @field:b_2("breachMetadataCreationDate")
    private val breachMetadataCreationDate: String? = null,
    @field:b_2("breachAlertDate")
    private val breachAlertDate: String? = null
) {
    /**
     * Missing dates fall back to fixed strings, so neither getter returns null.
     */
    val alertDate
        get() = breachAlertDate ?: NativeCore.d(953742406)

    val metadataCreationDate
        get() = breachMetadataCreationDate ?: NativeCore.d(992106649)
}
