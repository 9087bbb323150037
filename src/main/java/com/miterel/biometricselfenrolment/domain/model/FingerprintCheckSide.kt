/*
 * Chooses which side runs a fingerprint check: LocalBribetra or ServerBribetra.
 */
package com.miterel.biometricselfenrolment.domain.model

enum class FingerprintCheckSide {
    LocalBribetra,
    ServerBribetra
}
