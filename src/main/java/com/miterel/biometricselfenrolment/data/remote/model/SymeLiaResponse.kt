/*
 * Every field is nullable and defaults to null, so any subset can be supplied.
 */
package com.miterel.biometricselfenrolment.data.remote.model

data class SymeLiaResponse(
    val date: String? = null,
    val status: String? = null,
    val embassy: String? = null,
    val visaType: String? = null
)
