package app.selfie

import com.miterel.biometricselfenrolment.data.remote.model.BiometricDataRequest

/**
 * A selfie that matched a blacklisted face: the match score and the biometric data (the selfie
 * and the passport copy) that the report of the applicant carries.
 */
data class TamperResult(val score: Float, val biometricData: List<BiometricDataRequest>)
