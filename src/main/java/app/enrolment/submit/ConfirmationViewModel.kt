/*
 * Supplies the confirmation screen with an enrolment's passport details, biometric captures,
 * exemption documents and case status, reading each from either a server enrollment summary or the
 * in-progress session held in EnrollmentState and its helpers. The getters check useSummary to
 * pick their source, so enrollmentSummary must be assigned before the flag is set to true. Summary
 * fingerprints are turned into FingerInfo entries through toFingerType and sorted by
 * FingerOrderComparator, while session fingerprints come from the quality checker. Submission runs
 * as a cold flow of CalibrationState values.
 */
package app.enrolment.submit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import com.miterel.biometricselfenrolment.data.remote.model.Invoice
import state.CalibrationState
import app.ui2.BaseViewModel
import com.telvenor.aaprintscanner.ActivityHandler
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryResponse
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatus
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatusWrapper
import com.miterel.biometricselfenrolment.domain.model.BiometricDataType
import com.miterel.biometricselfenrolment.domain.model.DataSource
import com.miterel.biometricselfenrolment.domain.model.Embassy
import com.miterel.biometricselfenrolment.domain.model.FingerInfo
import com.miterel.biometricselfenrolment.domain.model.PassportInfo
import errors.MissingDataException
import app.model.VersionedKey
import app.passport.PassportSubmitter
import app.async.PhotoSource
import app.session3.EnrollmentState
import app.core.confirmation.ConfirmationSource
import app.audit.ApplicantCaseRouter
import app.audit.BiometricsUseCase
import app.strings.H_2
import java.util.Comparator

/**
 * qualityChecker is public so the checkMofaQuality extension can call it with this view model.
 */
class ConfirmationViewModel(
    val repository: ApplicantCaseRouter,
    private val localStore: PassportSubmitter,
    private val photoSource: PhotoSource,
    val qualityChecker: BiometricsUseCase,
    confirmationSource: ConfirmationSource,
    private val caseStatusWrapper: ApplicantCaseStatusWrapper,
    private val embassyData: EnrollmentState
) : BaseViewModel() {

    /**
     * With no replay and no buffer, an emit here is dropped when nobody is collecting, and
     * otherwise suspends until every current collector has taken it, so a collector must already
     * be subscribed to see an error.
     */
    @JvmField
    val coroutineScope: MutableSharedFlow<Any?> = MutableSharedFlow()
    /**
     * Must be assigned before any summary-mode call, since reading it earlier throws
     * UninitializedPropertyAccessException; getInvoice reads it whatever useSummary holds.
     */
    lateinit var enrollmentSummary: EnrollmentSummaryResponse

    // When set, data is read from the enrollment summary instead of the local session
    var useSummary: Boolean = false

    /** An enrolment shown from its summary is already submitted and waits only for payment. */
    val isPaymentRequired: Boolean
        get() = useSummary

    /**
     * Readies the session's passport details for the submission: they take the chosen embassy.
     * A summary's enrolment is already submitted and needs nothing.
     */
    fun prepareEnrollment() {
        // In session mode getPassportInfo asserts EnrollmentState.passportInfo is non-null, so
        // this throws a NullPointerException if the session has no passport details yet.
        if (!useSummary) localStore.applyEmbassy(getPassportInfo())
    }

    /** The summary's invoice; only valid in summary mode. */
    fun getInvoice(): Invoice = enrollmentSummary.invoice

    /**
     * Submits the enrolment: InProgress, then Starting once the server has accepted it. An API
     * error goes to [coroutineScope] as its code and message; any other error ends the flow with
     * Completed.
     */
    @Suppress("UNCHECKED_CAST")
    fun submitEnrollment(): Flow<CalibrationState> =
        flow<Any?> { SubmitEnrolmentCoroutine(this@ConfirmationViewModel)(this) }
            .catch(SubmitEnrolmentCoroutine2(this, null) as suspend FlowCollector<Any?>.(Throwable) -> Unit)
            as Flow<CalibrationState>

    /**
     * Summary mode keeps only fingerprint entries, builds a FingerInfo for each and sorts them by
     * order; session mode returns the quality checker's list as it is. A null position, type,
     * rawData, size or quality field in a summary entry throws a NullPointerException, and a
     * position string unknown to toFingerType throws.
     */
    fun getFingerInfos(): List<FingerInfo> {
        return if (useSummary) {
            enrollmentSummary.summary.biometricData.filter {
                it.type == BiometricDataType.FINGERPRINT.value
            }.map {
                // Ordinal, label and order all derive from the same position: a position that maps
                // to LM gets finger_left_middle as its label and order 2. photoQuality fills both
                // its own slot and bribetraFingerprintQualityScore.
                FingerInfo(
                    it.position!!.toString().toFingerType().ordinal,
                    it.type!!,
                    it.position,
                    // label of the finger
                    when (it.position!!.toFingerType()) {
                        ActivityHandler.CaptureProfile.FingerType.LT -> R.string.finger_left_thumb
                        ActivityHandler.CaptureProfile.FingerType.LI -> R.string.finger_left_index
                        ActivityHandler.CaptureProfile.FingerType.LM -> R.string.finger_left_middle
                        ActivityHandler.CaptureProfile.FingerType.LR -> R.string.finger_left_ring
                        ActivityHandler.CaptureProfile.FingerType.LL -> R.string.finger_left_little
                        ActivityHandler.CaptureProfile.FingerType.RT -> R.string.finger_right_thumb
                        ActivityHandler.CaptureProfile.FingerType.RI -> R.string.finger_right_index
                        ActivityHandler.CaptureProfile.FingerType.RM -> R.string.finger_right_middle
                        ActivityHandler.CaptureProfile.FingerType.RR -> R.string.finger_right_ring
                        ActivityHandler.CaptureProfile.FingerType.RL -> R.string.finger_right_little
                        else -> -1
                    },
                    // position of the finger, from the left thumb to the right little finger
                    when (it.position!!.toFingerType()) {
                        // Orders run from 0 for the left thumb to 9 for the right little finger,
                        // so sorting lays out the left hand first; any other finger type gets -1
                        // and sorts before all of them.
                        ActivityHandler.CaptureProfile.FingerType.LT -> 0
                        ActivityHandler.CaptureProfile.FingerType.LI -> 1
                        ActivityHandler.CaptureProfile.FingerType.LM -> 2
                        ActivityHandler.CaptureProfile.FingerType.LR -> 3
                        ActivityHandler.CaptureProfile.FingerType.LL -> 4
                        ActivityHandler.CaptureProfile.FingerType.RT -> 5
                        ActivityHandler.CaptureProfile.FingerType.RI -> 6
                        ActivityHandler.CaptureProfile.FingerType.RM -> 7
                        ActivityHandler.CaptureProfile.FingerType.RR -> 8
                        ActivityHandler.CaptureProfile.FingerType.RL -> 9
                        else -> -1
                    },
                    it.rawData!!,
                    it.rawData,
                    it.width!!,
                    it.height!!,
                    it.minutiaeCount!!,
                    it.photoQuality!!,
                    it.nfiqQualityLevel!!,
                    bribetraFingerprintQualityScore = it.photoQuality!!,
                )
            }.sortedWith(FingerOrderComparator)
        } else {
            // The assertion throws a NullPointerException if the quality checker returns null.
            qualityChecker.getSortedFingerInfos()!!
        }
    }

    /**
     * Summary mode throws NoSuchElementException when no applicant photo entry is listed; session
     * mode throws MissingDataException when scannedFingers is null, holds no entry of the matching
     * type, or that entry has no raw data.
     */
    fun getApplicantPhoto(): String =
        if (useSummary)
            (enrollmentSummary.summary.biometricData.find {
                it.type == BiometricDataType.APPLICANT_PHOTO.value
            } ?: throw NoSuchElementException(H_2.d(1331448425))).rawData!!
        else (EnrollmentState.scannedFingers ?: throw MissingDataException()).find {
            it.type == H_2.d(766943314)
        }?.rawData ?: throw MissingDataException()

    /**
     * passportDataSource is upper-cased to match a DataSource constant, and valueOf throws
     * IllegalArgumentException if none matches. Embassy name and country still come from the
     * session's pendingUploads through findEmbassy, looked up once per field.
     */
    fun getPassportInfo(): PassportInfo {
        return if (useSummary)
            PassportInfo(
                passportNumber = enrollmentSummary.summary.passportNumber,
                nationality = enrollmentSummary.summary.nationality,
                birthDate = enrollmentSummary.summary.birthDate,
                expirationDate = enrollmentSummary.summary.passportExpiryDate,
                firstNames = enrollmentSummary.summary.firstName,
                familyName = enrollmentSummary.summary.familyName,
                dataSource = DataSource.valueOf(enrollmentSummary.summary.passportDataSource.uppercase()),
                gender = enrollmentSummary.summary.gender,
                embassyId = enrollmentSummary.summary.embassyId,
                embassyName = findEmbassy(
                    enrollmentSummary.summary.embassyId.toString()
                ).embassyName,
                embassyCountry = findEmbassy(
                    enrollmentSummary.summary.embassyId.toString()
                ).embassyCountry
            )
        else EnrollmentState.passportInfo!!
    }

    /**
     * Summary mode throws NoSuchElementException if either the face exemption image or the face
     * medical report is missing; both modes return two entries, exemption image first.
     */
    fun getFaceImages(): List<VersionedKey> = if (useSummary)
        listOf(
            VersionedKey((enrollmentSummary.summary.biometricData.find {
                it.type == BiometricDataType.FACE_EXCEPTION_IMAGE.value
            } ?: throw NoSuchElementException(H_2.d(851861905))).rawData!!,
                R.string.lbl_face_exemption_img),
            VersionedKey((enrollmentSummary.summary.biometricData.find {
                it.type == BiometricDataType.FACE_MEDICAL_REPORT.value
            } ?: throw NoSuchElementException(H_2.d(851861905))).rawData!!,
                R.string.lbl_face_medical_certificate_pdf),
        )
    else listOf(
        VersionedKey(EnrollmentState.otpCode, R.string.lbl_face_exemption_img),
        VersionedKey(EnrollmentState.referenceNumber!!, R.string.lbl_face_medical_certificate_pdf),
    )

    /**
     * Same shape as getFaceImages: exemption image first, then medical report; a missing summary
     * entry throws NoSuchElementException, and a null session value throws NullPointerException.
     */
    fun getFingerprintImages(): List<VersionedKey> =
        if (useSummary)
            listOf(
                VersionedKey((enrollmentSummary.summary.biometricData.find {
                    it.type == BiometricDataType.FINGERPRINTS_EXCEPTION_IMAGE.value
                } ?: throw NoSuchElementException(H_2.d(925901341))).rawData!!,
                    R.string.lbl_fingerprint_exemption_img),
                VersionedKey((enrollmentSummary.summary.biometricData.find {
                    it.type == BiometricDataType.FINGERPRINTS_MEDICAL_REPORT.value
                } ?: throw NoSuchElementException(H_2.d(925901341))).rawData!!,
                    R.string.lbl_face_medical_certificate_pdf),
            )
        else
            listOf(
                VersionedKey(EnrollmentState.accessToken!!, R.string.lbl_fingerprint_exemption_img),
                VersionedKey(EnrollmentState.deviceId!!, R.string.lbl_face_medical_certificate_pdf),
            )

    fun resolveCaseStatus(): ApplicantCaseStatus {
        return if (useSummary) {
            val data = enrollmentSummary.summary.biometricData

            val faceExemption = data.find { it.type == BiometricDataType.FACE_EXCEPTION_IMAGE.value }
            val fingerExemption = data.find { it.type == BiometricDataType.FINGERPRINTS_EXCEPTION_IMAGE.value }
            val face = data.find { it.type == BiometricDataType.APPLICANT_PHOTO.value }
            val finger = data.find { it.type == BiometricDataType.FINGERPRINT.value }

            when {
                // Branches are tried in order and the first match wins: a photo plus a fingerprint
                // gives Normal even when exemption images are also present, while a photo with no
                // fingerprint and no exemptions matches none and throws IllegalArgumentException.
                face != null && finger != null -> ApplicantCaseStatus.Normal
                faceExemption != null && fingerExemption == null -> ApplicantCaseStatus.FaceCase
                faceExemption == null && fingerExemption != null -> ApplicantCaseStatus.FingersCase
                faceExemption != null && fingerExemption != null -> ApplicantCaseStatus.FaceCaseAndFingersCase
                face == null && finger == null && faceExemption == null && fingerExemption == null -> ApplicantCaseStatus.AgeCase
                else -> throw IllegalArgumentException(H_2.d(823504024))
            }
        } else
            caseStatusWrapper.applicantCaseStatus
    }

    /**
     * Compares the string form of each embassyCode with id and returns the first match; a null
     * pendingUploads list or no match throws NullPointerException.
     */
    private fun findEmbassy(id: String): Embassy =
        EnrollmentState.pendingUploads!!.find { it.embassyCode.toString() == id }!!

    companion object {
        /**
         * Maps ten position strings to their FingerType; any other string throws a plain
         * Exception, which getFingerInfos lets propagate.
         */
        fun String.toFingerType() =
            when (this) {
                H_2.d(1165047975) -> ActivityHandler.CaptureProfile.FingerType.RT
                H_2.d(2143655528) -> ActivityHandler.CaptureProfile.FingerType.RI
                H_2.d(927835011) -> ActivityHandler.CaptureProfile.FingerType.RM
                H_2.d(669738172) -> ActivityHandler.CaptureProfile.FingerType.RR
                H_2.d(1657608409) -> ActivityHandler.CaptureProfile.FingerType.RL
                H_2.d(397869648) -> ActivityHandler.CaptureProfile.FingerType.LT
                H_2.d(743910627) -> ActivityHandler.CaptureProfile.FingerType.LI
                H_2.d(1071748920) -> ActivityHandler.CaptureProfile.FingerType.LM
                H_2.d(1778066119) -> ActivityHandler.CaptureProfile.FingerType.LR
                H_2.d(1827745359) -> ActivityHandler.CaptureProfile.FingerType.LL
                else -> throw Exception(H_2.d(874957395))
            }
    }

    /**
     * Sorts ascending by order, so an entry with order 0 comes before one with 9.
     */
    object FingerOrderComparator : Comparator<FingerInfo> {
        override fun compare(fingerInfo1: FingerInfo, fingerInfo2: FingerInfo): Int {
            return compareValues(fingerInfo1.order, fingerInfo2.order)
        }
    }
}
