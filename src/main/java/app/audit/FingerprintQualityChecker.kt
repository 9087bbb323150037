/*
 * Asks the quality-check API for per-finger results and turns each into a ScanSettings holding
 * quality, finger-type ordinal, minutiae count and acceptance flag. fetchFingerQualities casts
 * client.api to ApiService, calls checkBribetraQuality, and maps each returned finger through
 * parseFingerType. Failed calls are retried recursively, with the shared
 * EnrollmentState.scanAttempts setting the limit. Cancellation passes straight through.
 */
package app.audit

import app.auth2.AuthRepository
import app.net.ApiService
import app.quality.FingerprintQualitySource
import app.session3.EnrollmentState
import app.strings.NativeCore
import kotlin.coroutines.cancellation.CancellationException
import com.telvenor.aaprintscanner.ActivityHandler
import com.miterel.biometricselfenrolment.data.remote.model.BribetraQualityChecksBody

class FingerprintQualityChecker(
    val client: FingerprintQualitySource,
    val delegate: AuthRepository,
) {

    suspend fun fetchFingerQualities(
        request: BribetraQualityChecksBody,
        attempt: Int,
    ): List<ScanSettings> {
        // Any exception except cancellation retries at once, with no delay. That includes a network failure, a failed
        // cast of client.api, or an unknown finger position thrown inside map.
        return try {
            (client.api as ApiService).checkBribetraQuality(request)
                .fingers
                .map { it ->
                    ScanSettings(
                        it.fingerprintQuality,
                        parseFingerType(it.position).ordinal,
                        it.minutiaeCount,
                        it.accepted,
                    )
                }
        } catch (e: CancellationException) {
            // This catch comes before the general Exception catch, so a cancelled coroutine stops
            // instead of being retried.
            throw e
        } catch (e: Exception) {
            // Retry until the allowed number of attempts is exceeded.
            if (attempt <= EnrollmentState.scanAttempts) {
                fetchFingerQualities(request, attempt + 1)
            } else {
                // With scanAttempts 3 and a first call at attempt 1, calls run for attempts 1
                // through 4, and the fourth failure is rethrown to the caller.
                throw e
            }
        }
    }

    companion object {
        /**
         * Matches the position exactly against ten NativeCore.d strings. Any other value throws,
         * which fetchFingerQualities treats as a retryable failure.
         */
        fun parseFingerType(position: String): ActivityHandler.CaptureProfile.FingerType =
            when (position) {
                NativeCore.d(820781446) -> ActivityHandler.CaptureProfile.FingerType.LI
                NativeCore.d(662146645) -> ActivityHandler.CaptureProfile.FingerType.LT
                NativeCore.d(1071783292) -> ActivityHandler.CaptureProfile.FingerType.LL
                NativeCore.d(1058433725) -> ActivityHandler.CaptureProfile.FingerType.LM
                NativeCore.d(1307144790) -> ActivityHandler.CaptureProfile.FingerType.RR
                NativeCore.d(1142355261) -> ActivityHandler.CaptureProfile.FingerType.RI
                NativeCore.d(805362097) -> ActivityHandler.CaptureProfile.FingerType.RT
                NativeCore.d(1002358494) -> ActivityHandler.CaptureProfile.FingerType.RL
                NativeCore.d(1520605852) -> ActivityHandler.CaptureProfile.FingerType.RM
                NativeCore.d(1442026097) -> ActivityHandler.CaptureProfile.FingerType.LR
                else -> throw Exception(NativeCore.d(1476938718))
            }
    }
}
