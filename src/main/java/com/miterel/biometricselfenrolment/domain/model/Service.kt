/*
 * Holds one service's identity, version and its price, tax and currency strings.
 */
package com.miterel.biometricselfenrolment.domain.model

data class Service(
    val identifier: String,
    val name: String,
    val description: String,
    val version: Int,
    val tax: String,
    val price: String,
    val currency: String,
)
