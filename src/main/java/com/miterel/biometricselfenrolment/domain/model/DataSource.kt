/*
 * Plain enum of four source kinds that carries no extra data.
 */
package com.miterel.biometricselfenrolment.domain.model

enum class DataSource {
    CAPTURED,
    PARTIAL,
    MANUAL,
    MRZ
}
