/*
 * Orders the captured fingerprints from the shared enrollment state and submits fingers for a
 * quality check along with the passport number and nationality. checkMofaQuality keeps an attempt
 * counter in shared preferences and refuses once it reaches the stored limit, which defaults to 3.
 * The counter grows by one after each submission that returns, whether or not the check passed. A
 * failed check is then raised as ServerErrorException.
 */
package app.audit

import app.auth2.PassportInfoRepository
import app.errors.ServerErrorException
import errors.BiometricCaptureException
import app.quality.FingerprintQualitySource
import app.session3.EnrollmentState
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.data.remote.model.FingerInfoRequest
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintQualityCheckResponse
import com.miterel.biometricselfenrolment.data.remote.model.MofaQualityRequest
import com.miterel.biometricselfenrolment.domain.model.FingerInfo

class BiometricsUseCase(
    val repository: FingerprintQualitySource,
    passportInfoRepository: PassportInfoRepository,
) {
    /**
     * Returns null when no images were captured; otherwise they are sorted ascending by order, and
     * because sortedWith is stable, equal orders keep their captured sequence.
     */
    fun getSortedFingerInfos(): List<FingerInfo>? {
        return EnrollmentState.capturedImages?.sortedWith(FingerOrderComparator())
    }

    internal class FingerOrderComparator : Comparator<FingerInfo>
    {
        override fun compare(
            o1: FingerInfo,
            o2: FingerInfo
        ): Int = compareValues(o1.order, o2.order)
    }

    suspend fun checkMofaQuality(fingerInfos: List<FingerInfo>): FingerprintQualityCheckResponse {
        val attemptsKey = NativeCore.d(98272531)
        // A missing counter reads as 0, and a missing limit as 3.
        val attempts = repository.localStorageManager.prefs.getInt(attemptsKey, 0)
        val maxAttempts = repository.localStorageManager.prefs.getInt(NativeCore.d(1360264379), 3)
        // The passport is read before the attempt check, so a missing passportInfo throws
        // NullPointerException even when attempts are exhausted.
        val passportInfo = EnrollmentState.passportInfo!!

        // With 2 of 3 attempts used, the call proceeds and stores 3; the next call throws here.
        if (attempts >= maxAttempts) {
            throw BiometricCaptureException()
        }
        val request = MofaQualityRequest(
            number = passportInfo.passportNumber,
            nationality = passportInfo.passportNationality,
            fingers =
                fingerInfos
                    .map {
                        fingerInfo ->
                        FingerInfoRequest(
                            position = fingerInfo.position,
                            rawData = fingerInfo.rawWSQData,
                            minutiae = fingerInfo.minutiae,
                            height = fingerInfo.height,
                            width = fingerInfo.width,
                            quality = fingerInfo.quality,
                            nfiq_quality_level = fingerInfo.nfiqScore,
                        )
                    })
        val response = repository.submitMofaQuality(request, fingerInfos)
        // Reached only if submitMofaQuality returns, so a call that throws does not use up an
        // attempt.
        repository.localStorageManager.prefs.edit().putInt(attemptsKey, attempts + 1).apply()
        // The attempt is already counted at this point, so a failed quality check still consumes
        // one.
        if (!response.fingersQualityCheckStatus) throw ServerErrorException(response.errorMessage)
        return response
    }
}
