/*
 * Times audit steps and uploads one audit record when each step ends. recordStepStart stores an
 * ISO instant per step. Either end method removes that entry, works out the elapsed whole seconds,
 * and launches a background coroutine that builds a step-specific body and submits it.
 * buildAuditBody reads the shared timestamp and durationSeconds fields instead of taking them as
 * arguments. So the end methods and the coroutine set those fields under the instance lock just
 * before building. An end call for a step that has no recorded start sends nothing.
 */
package app.audit

import app.async.PhotoSource
import app.auth2.PassportInfoRepository
import app.net.ApiService
import app.quality.FingerprintQualitySource
import app.session3.EnrollmentState
import app.strings.NativeCore
import app.work.ScanSettings
import com.miterel.biometricselfenrolment.data.remote.model.AuditBody
import com.miterel.biometricselfenrolment.domain.model.audit.AuditErrorMessage
import com.miterel.biometricselfenrolment.domain.model.audit.AuditFaceCaptureResponseData
import com.miterel.biometricselfenrolment.domain.model.audit.AuditLorveRixResponseData
import com.miterel.biometricselfenrolment.domain.model.audit.AuditStep
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.gson.Gson
import net.ZoomMath
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class AuditUseCase(
    private val restApi: ApiService,
    passportInfoRepository: PassportInfoRepository,
    qualityApiService: FingerprintQualitySource,
    private val faceCaptureSource: PhotoSource,
    val settings: ScanSettings,
    zoomMath: ZoomMath
) {
    /**
     * Elapsed whole seconds of the step that was ended most recently; buildAuditBody narrows it to
     * Int.
     */
    private var durationSeconds: Long = 0
    /**
     * End time in ISO_INSTANT form; calling buildAuditBody directly before any end method has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var timestamp: String
    /**
     * Holds at most one start time per step; starting a step again replaces its earlier time, and
     * ending a step removes its entry.
     */
    private val stepStartTimes = mutableMapOf<AuditStep, String>()

    @OptIn(DelicateCoroutinesApi::class)
    @Synchronized
    fun endAuditStepWithError(step: AuditStep, errorMessage: String, resultCode: String?, isMocked: Boolean?) {
        timestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        // Removing the entry means a second end call without a new start finds null and skips the
        // whole upload.
        val startTime = stepStartTimes.remove(step)

        startTime?.let {
            val endTime = timestamp
            val formatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
            // Both strings end in Z, so reading them as LocalDateTime still gives the true
            // difference; a start at 10:00:05 and an end at 10:00:12.9 give 7, because until
            // truncates.
            durationSeconds = LocalDateTime.parse(it, formatter)
                .until(LocalDateTime.parse(endTime, formatter), ChronoUnit.SECONDS)

            // Any exception from building or submitting ends here and goes nowhere, so a failed
            // upload never reaches the caller or the default handler.
            val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    // No-op exception handler
                }
            }

            // Local copies keep this step's values even if another end call overwrites the fields
            // before the coroutine runs.
            val duration = durationSeconds
            // Fire-and-forget upload; failures are swallowed by the handler
            GlobalScope.launch(exceptionHandler) {
                // Runs after this method has returned, so this step's end time and duration are
                // put back into the fields before the body is built.
                val requestBody = synchronized(this@AuditUseCase) {
                    timestamp = endTime
                    durationSeconds = duration
                    buildAuditBody(
                        step = step,
                        isSuccess = false,
                        errorMessage = errorMessage,
                        resultCode = resultCode,
                        startTime = it,
                        isMocked = isMocked
                    )
                }
                // Runs after the synchronized block has released the lock, so other end calls are
                // not held up while it runs.
                restApi.submitAudit(requestBody)
            }
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Synchronized
    fun endAuditStepWithSuccess(step: AuditStep, resultCode: String?) {
        timestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        val startTime = stepStartTimes.remove(step)

        startTime?.let {
            val endTime = timestamp
            val formatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
            durationSeconds = LocalDateTime.parse(it, formatter)
                .until(LocalDateTime.parse(endTime, formatter), ChronoUnit.SECONDS)

            val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    // No-op exception handler
                }
            }

            val duration = durationSeconds
            // Fire-and-forget upload; failures are swallowed by the handler
            GlobalScope.launch(exceptionHandler) {
                val requestBody = synchronized(this@AuditUseCase) {
                    timestamp = endTime
                    durationSeconds = duration
                    buildAuditBody(
                        step = step,
                        isSuccess = true,
                        errorMessage = null,
                        resultCode = resultCode,
                        startTime = it,
                        isMocked = null
                    )
                }
                restApi.submitAudit(requestBody)
            }
        }
    }

    /**
     * The end time and duration come from the timestamp and durationSeconds fields, so a caller
     * must set them first.
     */
    fun buildAuditBody(
        step: AuditStep,
        isSuccess: Boolean,
        errorMessage: String?,
        resultCode: String?,
        startTime: String?,
        isMocked: Boolean?
    ): AuditBody {
        // A null message leaves the error field null; otherwise the text is wrapped in an
        // AuditErrorMessage and serialized to JSON.
        val error = errorMessage?.let {
            Gson().toJson(AuditErrorMessage(it))
        }
        val resultStatus = if (isSuccess) NativeCore.d(993030395) else NativeCore.d(378205783)

        return when (step) {
            AuditStep.SCAN_PASSPORT -> {
                // A non-null resultCode is sent as it is; only when it is null is a passport
                // summary built, and with no passportInfo the field stays null.
                val responseData = resultCode ?: EnrollmentState.passportInfo?.let { passportInfo ->
                    val jsonSerializer = Gson()
                    // Whole years up to today, so a birthday that has not yet come this year
                    // counts one year less; a birth date that cannot be parsed gives 0.
                    val age = try {
                        LocalDate.parse(passportInfo.birthDate, DateTimeFormatter.ofPattern(NativeCore.d(2006512673)))
                            .until(LocalDate.now(), ChronoUnit.YEARS).toInt()
                    } catch (e: Exception) {
                        0
                    }
                    jsonSerializer.toJson(
                        AuditLorveRixResponseData(
                            passportNumber = passportInfo.passportNumber,
                            gender = passportInfo.gender,
                            nationality = passportInfo.passportNationality,
                            age = age.toString()
                        )
                    )
                }

                // This is the only branch that forwards isMocked, as forceLogRequestResponse.
                AuditBody(
                    errorMessage = error,
                    platform = NativeCore.d(248816633),
                    responseRawData = responseData,
                    startTime = startTime,
                    endTime = timestamp,
                    executionDuration = durationSeconds.toInt(),
                    status = resultStatus,
                    stepName = step,
                    forceLogRequestResponse = isMocked
                )
            }

            // resultCode is ignored here; the brightness threshold is sent as the verification
            // score, and the capture data as the request raw data.
            AuditStep.FACE_CAPTURE -> {
                val responseData = Gson().toJson(
                    AuditFaceCaptureResponseData(
                        verificationScore = EnrollmentState.brightnessThreshold
                    )
                )
                val captureData = Gson().toJson(faceCaptureSource.captureData().data)
                AuditBody(
                    errorMessage = error,
                    platform = NativeCore.d(1219920334),
                    requestRawData = captureData,
                    responseRawData = responseData,
                    startTime = startTime,
                    endTime = timestamp,
                    executionDuration = durationSeconds.toInt(),
                    status = resultStatus,
                    stepName = step
                )
            }

            // Both fingerprint steps pass resultCode straight through as the response data.
            AuditStep.SCAN_FINGERPRINT,
            AuditStep.SCAN_FINGERPRINT_RECAPTURE -> {
                AuditBody(
                    errorMessage = error,
                    platform = NativeCore.d(983037068),
                    responseRawData = resultCode,
                    startTime = startTime,
                    endTime = timestamp,
                    executionDuration = durationSeconds.toInt(),
                    status = resultStatus,
                    stepName = step
                )
            }

            // When called from an end method, this throw happens inside the coroutine and is
            // swallowed by the handler, so no audit is sent for these steps.
            AuditStep.PAYMENT_SDK_PROCESS,
            AuditStep.OTHERS -> throw Exception(NativeCore.d(149786372))
        }
    }

    /**
     * The stored ISO_INSTANT string must stay parseable by the ISO_ZONED_DATE_TIME formatter that
     * the end methods use.
     */
    fun recordStepStart(step: AuditStep) {
        // Removing before putting moves the step to the end of the map's insertion order as well
        // as replacing its time.
        stepStartTimes.remove(step)
        stepStartTimes[step] = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
    }
}
