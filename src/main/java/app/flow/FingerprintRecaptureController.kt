/*
 * Decides, round by round, which captured fingerprints must be taken again. It sends WSQ images to
 * a remote quality checker and turns its verdicts into per-finger flag arrays. Each
 * fetchRecaptureFlags call reads recaptureType, the per-hand counters and the flags left by the
 * previous call, so calls must come in order on one instance: an initial round with all fingers,
 * then left-hand rounds while rejections and tries remain, then right-hand rounds. Verdicts are
 * merged into captureResults, one per finger type. An all-false array ends the sequence, and null
 * means the check side is not ServerBribetra.
 */
package app.flow

import app.audit.AuditUseCase
import app.audit.BiometricsUseCase
import app.audit.FingerprintQualityChecker
import app.audit.ScanSettings as ScanSettings2
import app.auth2.AuthRepository
import app.auth2.PassportInfoRepository
import logging.Logger
import app.session3.EnrollmentState
import app.work.ScanSettings as AppScanSettings
import com.telvenor.aaprintscanner.ActivityHandler
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintQualityChecks
import com.miterel.biometricselfenrolment.data.remote.model.BribetraQualityChecksBody
import com.miterel.biometricselfenrolment.domain.model.FingerprintCheckSide
import com.miterel.biometricselfenrolment.domain.model.audit.RecaptureType
import com.miterel.biometricselfenrolment.presentation.App
import app.ui2.BaseViewModel
import java.util.ArrayList
import kotlinx.coroutines.runBlocking
import app.strings.H_2

/**
 * Extends BaseViewModel; all recapture state lives in this instance's fields and carries over from
 * one call to the next.
 */
class FingerprintRecaptureController(
    val captureRepository: BiometricsUseCase,
    private val remoteSource: FingerprintQualityChecker,
    val settings: AppScanSettings,
    app: App,
    val stateStore: PassportInfoRepository,
    val qualityChecksProvider: EnrollmentState,
    val auditUseCase: AuditUseCase,
    authRepository: AuthRepository
) : BaseViewModel() {
    
    /**
     * Selects which hand the next call sends and how its reply is read; it moves to left or right
     * when a round still has rejected fingers with tries left.
     */
    var recaptureType = RecaptureType.initial
    /**
     * Holds at most one candidate per finger type, kept that way by replaceResult.
     */
    val captureResults = arrayListOf<CaptureCandidate>()
    /**
     * Rejection flags from the last left-hand decision; a left round sends result ix only if flag
     * ix is true. It is assigned on the initial round, so reading it in a left round before any
     * initial round throws, as lateinit does.
     */
    private lateinit var leftFingerFlags: BooleanArray
    /**
     * Filled on the initial round from every rejected finger in the reply, then replaced by each
     * right-hand decision.
     */
    private lateinit var rightFingerFlags: BooleanArray
    /**
     * Initial-round reply, kept because the first right-hand pass can follow left rounds whose
     * replies hold only left fingers.
     */
    private lateinit var remoteRecaptures: List<ScanSettings2>
    /**
     * Rounds started per hand; each counter is capped by recaptureTriesCount and sent as the try
     * count of that hand's rounds.
     */
    private var leftRecaptureCount = 0
    private var rightRecaptureCount = 0

    @Throws(Exception::class)
    fun fetchRecaptureFlags(results: Array<ActivityHandler.CaptureResult>): BooleanArray? {
        // Only the ServerBribetra side is handled; any other side returns null without a request.
        when (settings.fingerprintCheckSide) {
            FingerprintCheckSide.ServerBribetra -> {
                results.forEach {
                    // Every result must carry a WSQ image, a positive mntCount and no
                    // SequentialError. Otherwise the batch is logged and rejected with an
                    // exception before any request is made.
                    if ((it.clipWsq?.image == null) || (it.mntCount <= 0) || (it.fingerError == ActivityHandler.CaptureResult.FingerErrorType.SequentialError)) {
                        Logger.log(H_2.d(223233202))
                        throw Exception(H_2.d(1935041035))
                    }
                }

                val count = results.size
                // All false, one entry per result; rejections are written into it by slot, so
                // every slot the reply produces must be below results.size.
                val data = BooleanArray(count)
                // The initial round reports one try. Left and right rounds report their counter,
                // which was already raised when that round was chosen, so the first left round
                // also sends 1.
                val nTries = when(recaptureType) {
                    RecaptureType.initial -> 1
                    RecaptureType.right -> rightRecaptureCount
                    RecaptureType.left -> leftRecaptureCount
                }
                val flowType = recaptureType.key
                val fingers = when(recaptureType) {
                    RecaptureType.initial -> {
                        ArrayList<BribetraQualityChecksBody.Finger>(results.size).apply {
                            results.forEach { result ->
                                val wsq = android.util.Base64.encodeToString(result.clipWsq!!.image, android.util.Base64.NO_WRAP)
                                // The finger type name is rewritten with a fixed substitution from
                                // H_2 before it is sent.
                                val type = result.fingerType.toString().replace(H_2.d(1805713816), H_2.d(1340477974))
                                add(BribetraQualityChecksBody.Finger(type, wsq))
                            }
                        }
                    }
                    RecaptureType.right -> {
                        val validResults = ArrayList<ActivityHandler.CaptureResult>().apply {
                            results.forEachIndexed { ix, result ->
                                if (result.fingerType.isRightHandFinger() && rightFingerFlags[ix]) {
                                   add(result)
                                }
                            }
                        }
                        ArrayList<BribetraQualityChecksBody.Finger>(validResults.size).apply {
                            validResults.forEach { result ->
                                val wsq = android.util.Base64.encodeToString(result.clipWsq!!.image, android.util.Base64.NO_WRAP)
                                val type = result.fingerType.toString().replace(H_2.d(1805713816), H_2.d(1340477974))
                                add(BribetraQualityChecksBody.Finger(type, wsq))
                            }
                        }
                    }
                    RecaptureType.left -> {
                        val validResults = ArrayList<ActivityHandler.CaptureResult>().apply {
                            results.forEachIndexed { ix, result ->
                                when(result.fingerType) {
                                    // The five left-hand types; a result of any other type is
                                    // never sent in a left round.
                                    ActivityHandler.CaptureProfile.FingerType.LT,
                                    ActivityHandler.CaptureProfile.FingerType.LI,
                                    ActivityHandler.CaptureProfile.FingerType.LM,
                                    ActivityHandler.CaptureProfile.FingerType.LR,
                                    ActivityHandler.CaptureProfile.FingerType.LL -> {
                                        if (leftFingerFlags[ix]) {
                                            add(result)
                                        }
                                    }
                                    else -> {
                                        // do nothing
                                    }
                                }
                            }
                        }
                        ArrayList<BribetraQualityChecksBody.Finger>(validResults.size).apply {
                            validResults.forEach { result ->
                                val wsq = android.util.Base64.encodeToString(result.clipWsq!!.image, android.util.Base64.NO_WRAP)
                                val type = result.fingerType.toString().replace(H_2.d(1805713816), H_2.d(1340477974))
                                add(BribetraQualityChecksBody.Finger(type, wsq))
                            }
                        }
                    }
                }

                val body = BribetraQualityChecksBody(nTries, fingers, flowType)
                // runBlocking holds the calling thread until the remote check returns; a failure
                // in fetchFingerQualities propagates out of this method.
                return runBlocking {
                    val recaptures = remoteSource.fetchFingerQualities(body, 1)
                    if (recaptureType == RecaptureType.initial) {
                        remoteRecaptures = recaptures
                        // Both flag arrays are reset to all false only on the initial round;
                        // rightFingerFlags then marks every rejected finger in the reply,
                        // left-hand ones included.
                        leftFingerFlags = data.copyOf()
                        rightFingerFlags = data.copyOf()
                        recaptures.forEach {
                            rightFingerFlags[it.fingerIndex.toFingerSlot()] = !it.isAccepted
                        }
                    }
                    recaptures.forEach { recaptureInfo ->
                        val fingerType = ActivityHandler.CaptureProfile.FingerType.values()[recaptureInfo.fingerIndex]
                        when(fingerType) {
                            ActivityHandler.CaptureProfile.FingerType.LT,
                            ActivityHandler.CaptureProfile.FingerType.LI,
                            ActivityHandler.CaptureProfile.FingerType.LM,
                            ActivityHandler.CaptureProfile.FingerType.LR,
                            ActivityHandler.CaptureProfile.FingerType.LL -> {
                                // Example: a rejected left-hand finger whose fingerIndex is 2 sets
                                // data[7] to true.
                                data[recaptureInfo.fingerIndex.toFingerSlot()] = !recaptureInfo.isAccepted
                                // first throws NoSuchElementException if no result in this batch
                                // has the reported finger type.
                                captureResults.replaceResult(
                                    result = results.first { result -> result.fingerType == ActivityHandler.CaptureProfile.FingerType.values()[recaptureInfo.fingerIndex] },
                                    index = recaptureInfo.index,
                                    attempts = recaptureInfo.attempts,
                                    isAccepted = recaptureInfo.isAccepted
                                )
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                    // Left hand needs another capture while tries remain
                    if (leftRecaptureCount < recaptureTriesCount() && data.contains(true)) {
                        // The returned flags become the next left round's filter, and the counter
                        // rises before that round runs.
                        recaptureType = RecaptureType.left
                        leftRecaptureCount++
                        leftFingerFlags = data.copyOf()
                        return@runBlocking data
                    }

                    val rightData = BooleanArray(results.size)
                    // On the first right pass the current reply may cover only left fingers, so
                    // right-hand verdicts come from the stored initial reply; later right rounds
                    // use their own reply.
                    val rightRecaptures = if (rightRecaptureCount == 0) remoteRecaptures else recaptures
                    rightRecaptures.forEach { recaptureInfo ->
                        val fingerType = ActivityHandler.CaptureProfile.FingerType.values()[recaptureInfo.fingerIndex]
                        if (fingerType.isRightHandFinger()) {
                            rightData[recaptureInfo.fingerIndex.toFingerSlot()] = !recaptureInfo.isAccepted
                            captureResults.replaceResult(
                                result = results.first { result -> result.fingerType == ActivityHandler.CaptureProfile.FingerType.values()[recaptureInfo.fingerIndex] },
                                index = recaptureInfo.index,
                                attempts = recaptureInfo.attempts,
                                isAccepted = recaptureInfo.isAccepted
                            )
                        }
                    }
                    // Right hand needs another capture while tries remain
                    if (rightRecaptureCount < recaptureTriesCount() && rightData.contains(true)) {
                        // The same hand-off as for the left hand: switch type, count the round and
                        // keep the flags as the next filter.
                        recaptureType = RecaptureType.right
                        rightRecaptureCount++
                        rightFingerFlags = rightData.copyOf()
                        return@runBlocking rightData
                    }

                    // Reached when neither hand has rejections with tries left; both filters are
                    // cleared and an all-false array is returned.
                    val noRecapture = BooleanArray(results.size)
                    leftFingerFlags = noRecapture.copyOf()
                    rightFingerFlags = noRecapture.copyOf()
                    noRecapture
                }
            }
            else -> return null
        }
    }

    /**
     * Reads the tries limit from the stored quality checks, falling back to a fixed default
     * configuration when none is stored. The same limit applies to each hand's counter separately.
     */
    private fun recaptureTriesCount(): Int {
        val checks = EnrollmentState.fingerprintQuality ?: FingerprintQualityChecks(
            FingerprintQualityChecks.FingerChecksContainer(
                50, FingerprintQualityChecks.FingerChecksContainer.RangeThreshold(25, 70), 50, 50, 50, 3
            ),
            FingerprintQualityChecks.FingerChecksContainer(
                50, FingerprintQualityChecks.FingerChecksContainer.RangeThreshold(25, 70), 50, 50, 50, 3
            )
        )
        return checks.primaryFinger.recaptureTriesCount
    }

    /**
     * Verdict for one finger: the capture it came from, the server's index and attempts, and
     * whether it was accepted.
     */
    class CaptureCandidate(
        val result: ActivityHandler.CaptureResult,
        val index: Int,
        val attempts: Int,
        val isAccepted: Boolean
    ) {
        /**
         * Value equality over all four fields, matching hashCode so candidates compare by content
         * in collections.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CaptureCandidate) return false
            return result == other.result &&
                index == other.index &&
                attempts == other.attempts &&
                isAccepted == other.isAccepted
        }
        /**
         * Combines the same four fields as equals with the usual multiplier of 31.
         */
        override fun hashCode(): Int {
            var res: Int = result.hashCode()
            res = res * 31 + index
            res = res * 31 + attempts
            res = res * 31 + isAccepted.hashCode()
            return res
        }

        /**
         * Interleaves each field with fixed labels from H_2.
         */
        override fun toString(): String =
            H_2.d(1560044190)+result+H_2.d(577722016)+index+H_2.d(1431116597)+attempts+H_2.d(1455328382)+isAccepted+H_2.d(1623696335)
    }

    companion object {

        /**
         * True only for the five right-hand finger types; every other type gives false.
         */
        private fun ActivityHandler.CaptureProfile.FingerType.isRightHandFinger(): Boolean = when(this) {
            ActivityHandler.CaptureProfile.FingerType.RT,
            ActivityHandler.CaptureProfile.FingerType.RI,
            ActivityHandler.CaptureProfile.FingerType.RM,
            ActivityHandler.CaptureProfile.FingerType.RR,
            ActivityHandler.CaptureProfile.FingerType.RL -> true
            else -> false
        }

        // Swaps the two five-finger halves of the index range
        private fun Int.toFingerSlot(): Int = when(this) {
            0 -> 5
            1 -> 6
            2 -> 7
            3 -> 8
            4 -> 9
            5 -> 0
            6 -> 1
            7 -> 2
            8 -> 3
            9 -> 4
            else -> throw Exception(H_2.d(969238678))
        }

        /**
         * Keeps one candidate per finger type. A new verdict is added when none exists for its
         * type, replaces the stored one only when its index is higher, and is dropped otherwise.
         * Example: with index 1 stored, a new index 2 replaces it, while a new index 1 is ignored.
         */
        private fun ArrayList<CaptureCandidate>.replaceResult(result: ActivityHandler.CaptureResult, index: Int, attempts: Int, isAccepted: Boolean) {
            if (isNotEmpty() && (find { it.result.fingerType == result.fingerType } != null)) {
                val current = find { it.result.fingerType == result.fingerType }!!.index
                if (index > current) {
                    removeIf { it.result.fingerType == result.fingerType }
                    add(CaptureCandidate(result, index, attempts, isAccepted))
                }
            }
            else {
                add(CaptureCandidate(result, index, attempts, isAccepted))
            }
        }
    }
}
