package com.peltara.identityprotectionhostedcore.internal

import m3.b_2

/**
 * associatedInformationType is nullable, so readers must handle information that has no type.
 */
data class AssociatedInformation(
    @field:b_2("value") val information: String,
    @field:b_2("type") val associatedInformationType: AssociatedInformationType?
)
