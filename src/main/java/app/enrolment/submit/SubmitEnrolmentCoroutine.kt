/*
 * Assembles one SubmitRequest from the shared EnrollmentState singleton, the view model's
 * repository and stored preferences, then sends it through the case source. The invoke method
 * emits CalibrationState.InProgress first, reads the passport fields and builds one list of
 * BiometricDataRequest from fingerprint captures, compressed photos, the MRZ, the passport copy
 * and case-specific report images. It then sets exception ids or a score according to the
 * applicant case status. Starting(null) is emitted only after submit returns, so any throw,
 * including a !! on an unset EnrollmentState value, stops before the success state.
 */
package app.enrolment.submit

import app.locale2.BitmapUtils
import app.session3.EnrollmentState
import state.CalibrationState
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.data.remote.model.BiometricDataRequest
import com.miterel.biometricselfenrolment.data.remote.model.FaceMedicalReportImage
import com.miterel.biometricselfenrolment.data.remote.model.FingerInfoRequest
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintMedicalReportImage
import com.miterel.biometricselfenrolment.data.remote.model.MrzInfoRequest
import com.miterel.biometricselfenrolment.data.remote.model.PassportCopyInfoRequest
import com.miterel.biometricselfenrolment.data.remote.model.PhotoInfoRequest
import com.miterel.biometricselfenrolment.data.remote.model.RequestPassport
import com.miterel.biometricselfenrolment.data.remote.model.SubmitRequest
import com.miterel.biometricselfenrolment.data.remote.model.VisaTypeResultPropertyResponse
import com.miterel.biometricselfenrolment.data.remote.model.VisaTypeResultResponse
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatus
import com.miterel.biometricselfenrolment.domain.model.DataSource
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

// Builds the enrolment request from the collected data, submits it and reports loading and success.
class SubmitEnrolmentCoroutine(private val viewModel: ConfirmationViewModel) {

    /**
     * Runs as a flow body, so the emit order is fixed: InProgress goes out before any work and
     * Starting(null) goes out after submit.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(CalibrationState.InProgress)
        // All four collaborators come from one repository object: caseStatus decides which report
        // images and ids are added, and caseSource both supplies preferences and performs the
        // submit.
        val useCase = viewModel.repository
        val applicantCaseStatusWrapper = useCase.caseStatus
        val sessionManager = useCase.scope
        val submitRepository = useCase.caseSource
        val sessionDataSource = useCase.repository
        // Throws NullPointerException if no visa type properties were stored, but a null
        // properties collection still gives an empty list; each entry's two components become one
        // VisaTypeResultPropertyResponse.
        val visaTypeProperties = EnrollmentState.visaTypeProperties!!
        val id = visaTypeProperties.id
        val properties = visaTypeProperties.properties
        val arrayList = properties?.map { (first, second) -> VisaTypeResultPropertyResponse(first, second) }
            ?: emptyList()
        val visaTypeResultResponse = VisaTypeResultResponse(id, arrayList)
        val previousPassportInfo = EnrollmentState.previousPassportInfo
        // The result of localStorageManager.email() is passed as the first SubmitRequest argument,
        // under the name nationalities.
        val nationalities = sessionDataSource.localStorageManager.email()
        val firstNames = EnrollmentState.passportInfo!!.firstNames
        val familyName = EnrollmentState.passportInfo!!.familyName
        // Empty middle and second names become null instead of empty strings: a middleName of ""
        // gives null, while "A" is passed through unchanged.
        val middleName = if (EnrollmentState.passportInfo!!.middleName.length > 0) {
            EnrollmentState.passportInfo!!.middleName
        } else {
            null
        }
        val secondName = if (EnrollmentState.passportInfo!!.secondName.length > 0) {
            EnrollmentState.passportInfo!!.secondName
        } else {
            null
        }
        val passportNumber = EnrollmentState.passportInfo!!.passportNumber
        // Maps the passport's data source to one of three decrypted strings, and any value other
        // than CAPTURED or PARTIAL takes the third.
        val dataSourceType = when (EnrollmentState.passportInfo!!.dataSource) {
            DataSource.CAPTURED -> NativeCore.decrypt(383246763)
            DataSource.PARTIAL -> NativeCore.decrypt(2011185387)
            else -> NativeCore.decrypt(968411730)
        }
        val expirationDate = EnrollmentState.passportInfo!!.expirationDate
        val birthDate = EnrollmentState.passportInfo!!.birthDate
        val gender = EnrollmentState.passportInfo!!.gender
        val passportNationality = EnrollmentState.passportInfo!!.passportNationality
        // eNumber() is called twice, and an empty result becomes null, so the request carries null
        // rather than an empty string.
        val str = if (sessionDataSource.eNumber().length == 0) null else sessionDataSource.eNumber()
        // Throws if the passport has no embassy country, before any biometric data is built.
        val embassyCountry = EnrollmentState.passportInfo!!.embassyCountry!!
        val countryId = embassyCountry.countryId
        val embassyId = EnrollmentState.passportInfo!!.embassyId
        val passportInfo = EnrollmentState.passportInfo!!
        val capturedImages = EnrollmentState.capturedImages
        val scannedFingers = EnrollmentState.scannedFingers
        val preferencesStorage = submitRepository.preferences
        // Holds every biometric item in the order added: fingerprint captures, then photos, then
        // the MRZ and passport copy, then the medical report images.
        val arrayList3 = ArrayList<BiometricDataRequest>()
        if (capturedImages != null) {
            // Each fingerprint capture maps to exactly one FingerInfoRequest carrying the WSQ
            // data, minutiae, size and both quality scores, so flatMap over a one-element list
            // acts as map.
            arrayList3.addAll(capturedImages.flatMap { fingerInfo ->
                listOf(
                    FingerInfoRequest(
                        position = fingerInfo.position,
                        rawData = fingerInfo.rawWSQData,
                        minutiae = fingerInfo.minutiae,
                        height = fingerInfo.height,
                        width = fingerInfo.width,
                        quality = fingerInfo.bribetraFingerprintQualityScore,
                        nfiq_quality_level = fingerInfo.nfiqScore
                    )
                )
            })
        }
        if (scannedFingers != null) {
            arrayList3.addAll(scannedFingers.flatMap { photoInfo ->
                // Size limit used when compressing the photo depends on its type
                val limit = when (photoInfo.type) {
                    NativeCore.decrypt(767096794) -> 30.0f
                    NativeCore.decrypt(1077097524) -> 5.0f
                    else -> 30.0f
                }
                // The pair's first item replaces the raw photo data and its second is sent as the
                // quality value, while height and width stay those of the original photo.
                val compressBase64ToLimit = BitmapUtils.compressBase64ToLimit(photoInfo.rawData, limit, 0)
                listOf(
                    PhotoInfoRequest(
                        photoInfo.type,
                        compressBase64ToLimit.first,
                        compressBase64ToLimit.second,
                        photoInfo.height,
                        photoInfo.width
                    )
                )
            })
        }
        val visaType = EnrollmentState.visaType!!
        // The MRZ and the passport copy are added only when escapeLorveRix is false, so with it
        // true neither reaches the request.
        if (!visaType.escapeLorveRix) {
            arrayList3.add(MrzInfoRequest(rawData = passportInfo.mrzData))
            // The passport copy uses the same 30.0f limit and third argument 0 as the default
            // photo case.
            val compressBase64ToLimit3 = BitmapUtils.compressBase64ToLimit(passportInfo.imgPassportBase64, 30.0f, 0)
            arrayList3.add(
                PassportCopyInfoRequest(
                    rawData = compressBase64ToLimit3.first,
                    quality = compressBase64ToLimit3.second,
                    height = passportInfo.imgPassportHeight,
                    width = passportInfo.imgPassportWidth
                )
            )
        }
        // Only the three cases below add report images; AgeCase and Normal
        // add none.
        when (applicantCaseStatusWrapper.applicantCaseStatus) {
            ApplicantCaseStatus.FaceCase -> {
                // Report images use limit 50.0f and third argument 2, and each compressed string
                // is decoded back into a bitmap only to read the height and width sent with it.
                val first4 = BitmapUtils.compressBase64ToLimit(EnrollmentState.referenceNumber!!, 50.0f, 2).first
                val bitmap4 = BitmapUtils.base64ToBitmap(first4)
                arrayList3.add(
                    FaceMedicalReportImage(
                        NativeCore.decrypt(1166569793), first4, height = bitmap4.height, width = bitmap4.width
                    )
                )
                val first5 = BitmapUtils.compressBase64ToLimit(EnrollmentState.otpCode, 50.0f, 2).first
                val bitmap5 = BitmapUtils.base64ToBitmap(first5)
                arrayList3.add(
                    FaceMedicalReportImage(
                        NativeCore.decrypt(1248252113), first5, height = bitmap5.height, width = bitmap5.width
                    )
                )
            }
            ApplicantCaseStatus.FingersCase -> {
                val first6 = BitmapUtils.compressBase64ToLimit(EnrollmentState.deviceId!!, 50.0f, 2).first
                val bitmap6 = BitmapUtils.base64ToBitmap(first6)
                arrayList3.add(
                    FingerprintMedicalReportImage(
                        NativeCore.decrypt(1333860462), first6, height = bitmap6.height, width = bitmap6.width
                    )
                )
                val first7 = BitmapUtils.compressBase64ToLimit(EnrollmentState.accessToken!!, 50.0f, 2).first
                val bitmap7 = BitmapUtils.base64ToBitmap(first7)
                arrayList3.add(
                    FingerprintMedicalReportImage(
                        NativeCore.decrypt(2137510260), first7, height = bitmap7.height, width = bitmap7.width
                    )
                )
            }
            ApplicantCaseStatus.FaceCaseAndFingersCase -> {
                // The combined case adds four images in a fixed order (referenceNumber, deviceId,
                // otpCode, accessToken), alternating face and fingerprint types, each with its own
                // decrypted label.
                val first8 = BitmapUtils.compressBase64ToLimit(EnrollmentState.referenceNumber!!, 50.0f, 2).first
                val bitmap8 = BitmapUtils.base64ToBitmap(first8)
                arrayList3.add(
                    FaceMedicalReportImage(
                        NativeCore.decrypt(554012316), first8, height = bitmap8.height, width = bitmap8.width
                    )
                )
                // Same steps as the other report images, except that the compressed pair is kept
                // once and its first item is read twice.
                val compressBase64ToLimit9 = BitmapUtils.compressBase64ToLimit(EnrollmentState.deviceId!!, 50.0f, 2)
                val bitmap9 = BitmapUtils.base64ToBitmap(compressBase64ToLimit9.first)
                val first9 = compressBase64ToLimit9.first
                arrayList3.add(
                    FingerprintMedicalReportImage(
                        NativeCore.decrypt(1174687872), first9, height = bitmap9.height, width = bitmap9.width
                    )
                )
                val first10 = BitmapUtils.compressBase64ToLimit(EnrollmentState.otpCode, 50.0f, 2).first
                val bitmap10 = BitmapUtils.base64ToBitmap(first10)
                arrayList3.add(
                    FaceMedicalReportImage(
                        NativeCore.decrypt(1692991939), first10, height = bitmap10.height, width = bitmap10.width
                    )
                )
                val first11 = BitmapUtils.compressBase64ToLimit(EnrollmentState.accessToken!!, 50.0f, 2).first
                val bitmap11 = BitmapUtils.base64ToBitmap(first11)
                arrayList3.add(
                    FingerprintMedicalReportImage(
                        NativeCore.decrypt(1554704656), first11, height = bitmap11.height, width = bitmap11.width
                    )
                )
            }
            else -> {
            }
        }
        val selectedLanguage = EnrollmentState.selectedLanguage
        // This decrypted value is the single fallback for the language, both preference reads and
        // every missing previous-passport field.
        val empty = NativeCore.decrypt(1045627933)
        // The language, or the fallback when none was selected, is passed to SubmitRequest as
        // applicantUuid.
        val language = selectedLanguage ?: empty
        val string = preferencesStorage.sharedPreferences.getString(NativeCore.decrypt(381329879), empty) ?: empty
        val string1 = preferencesStorage.sharedPreferences.getString(NativeCore.decrypt(73068933), empty) ?: empty
        // Reads from the scope's storage, not the case source's preferences, and gives 0 when the
        // key is absent.
        val storedInt = sessionManager.localStorageManager.sharedPreferences
            .getInt(NativeCore.decrypt(391929922), 0)
        // With no previous passport, every field takes the fallback value, so a RequestPassport is
        // always built and attached.
        val requestPassport = RequestPassport(
            previousPassportInfo?.passportNumber ?: empty,
            previousPassportInfo?.passportNationality ?: empty,
            previousPassportInfo?.gender ?: empty,
            previousPassportInfo?.birthDate ?: empty,
            previousPassportInfo?.expirationDate ?: empty,
            previousPassportInfo?.firstNames ?: empty,
            previousPassportInfo?.familyName ?: empty
        )
        // Arguments are positional up to storedInt, so their order must follow SubmitRequest's
        // parameter list, and neighbours of the same type could be swapped without a compile
        // error.
        val submitRequest = SubmitRequest(
            nationalities, firstNames, secondName, middleName, familyName, passportNumber, dataSourceType,
            expirationDate, birthDate, gender, passportNationality, str, visaTypeResultResponse, countryId,
            embassyId, arrayList3, string, string1, storedInt,
            scannedPassportInfo = requestPassport,
            applicantUuid = language
        )
        // Exception ids and the score are set after construction. Only FingersCase and
        // Normal carry a score; AgeCase and FaceCase carry only a
        // face exception id, and the combined case carries both ids without a score.
        when (applicantCaseStatusWrapper.applicantCaseStatus) {
            ApplicantCaseStatus.AgeCase -> {
                submitRequest.faceExceptionTypeId =
                    EnrollmentState.faceExceptions!!.elderlyAbove80OrPreschoolerApplicants
            }
            ApplicantCaseStatus.FaceCase -> {
                submitRequest.faceExceptionTypeId = EnrollmentState.faceExceptions!!.facialDeformity
            }
            ApplicantCaseStatus.FingersCase -> {
                // The score is the Float brightnessThreshold rounded to the nearest Int: 87.5
                // becomes 88 and 87.4 becomes 87.
                submitRequest.faceMatchingVerificationScore = EnrollmentState.brightnessThreshold.roundToInt()
                submitRequest.fingerprintExceptionTypeId = EnrollmentState.fingerprintException!!.id
            }
            ApplicantCaseStatus.FaceCaseAndFingersCase -> {
                submitRequest.fingerprintExceptionTypeId = EnrollmentState.fingerprintException!!.id
                submitRequest.faceExceptionTypeId = EnrollmentState.faceExceptions!!.facialDeformity
            }
            ApplicantCaseStatus.Normal -> {
                submitRequest.faceMatchingVerificationScore = EnrollmentState.brightnessThreshold.roundToInt()
            }
        }
        // The call suspends, and the success state below is emitted only if it returns normally.
        submitRepository.submit(submitRequest)
        collector.emit(CalibrationState.Starting(null))
    }
}
