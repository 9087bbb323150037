/*
 * Screens a captured selfie with configurable quality and liveness checks, then compares it
 * against blacklisted faces and the passport portrait before reporting acceptance or rejection to
 * the host activity. onCreate records the audit step start and binds the activity as the callback.
 * onCaptureSuccess then closes that audit step with success or an error and calls one callback
 * method. Data comes from EnrollmentState and the check parameters of photoSource, and the
 * portrait match score is written back to EnrollmentState. Camera failures report a rejection
 * directly and make no audit call.
 */
package com.miterel.biometricselfenrolment.presentation.facecapture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import app.async.PhotoSource
import app.audit.AuditUseCase
import app.selfie.RejectReason
import app.selfie.TamperResult
import app.auth2.AuthRepository
import app.auth2.PassportInfoRepository
import com.bribetra.android.dot.face.fragment.FaceCaptureFragment
import app.locale2.BitmapUtils
import logging.Logger
import app.session3.EnrollmentState
import app.strings.NativeCore
import app.text.ListFormatter
import app.timing.AnalyticsTracker
import com.bribetra.android.dot.face.dto.FaceCaptureArguments
import com.bribetra.android.dot.face.dto.Photo
import com.bribetra.android.dot.face.exception.FaceImageVerifierException
import com.bribetra.android.dot.face.facecapture.steps.CaptureStepId
import com.bribetra.android.dot.face.facemodel.DetectedFace
import com.bribetra.android.dot.face.facemodel.FaceAttributeId
import com.bribetra.android.dot.face.facemodel.FaceImage
import com.bribetra.android.dot.face.facemodel.IcaoAttributeId
import com.bribetra.android.dot.face.facemodel.IcaoAttributeRangeStatus
import com.bribetra.android.dot.face.verification.FaceImageVerifier
import com.miterel.biometricselfenrolment.data.remote.model.PassportCopyInfoRequest
import com.miterel.biometricselfenrolment.data.remote.model.PhotoInfoRequest
import com.miterel.biometricselfenrolment.domain.model.SelfieCheckType
import com.miterel.biometricselfenrolment.domain.model.audit.AuditStep
import java.io.ByteArrayOutputStream

class FaceCaptureFragment2 : FaceCaptureFragment() {

    /**
     * Set only when a blacklist entry reaches the retry limit. Nothing here clears it, so a later
     * rejection from the same fragment instance passes the earlier value on as well.
     */
    @JvmField
    var tamperResult: TamperResult? = null

    companion object {
        /**
         * Returns the cropped face as a JPEG at quality 100, Base64-encoded with DEFAULT flags, so
         * the text contains line breaks. Throws if cropping returns null.
         */
        fun cropFaceToBase64(face: DetectedFace): String {
            val faceBitmap = face.createCroppedImage()!!
            Logger.debug(NativeCore.decode(1353476546))
            val byteArrayOutputStream = ByteArrayOutputStream()

            faceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val imageBytes = byteArrayOutputStream.toByteArray()
            return Base64.encodeToString(imageBytes, Base64.DEFAULT)
        }
    }

    /**
     * These lateinit fields must be assigned before onCreate runs. Otherwise the first access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var analyticsTracker: AnalyticsTracker

    lateinit var photoSource: PhotoSource

    lateinit var auditUseCase: AuditUseCase

    lateinit var passportInfoRepository: PassportInfoRepository

    lateinit var authRepository: AuthRepository

    /**
     * The host activity must implement this interface. Tamper rejections pass the cropped selfie
     * and the tamper data, while camera failures pass only a reason.
     */
    interface FaceCaptureCallback {
        fun onSelfieAccepted(selfie: String)
        fun onSelfieRejected(rejectReason: RejectReason, selfie: String? = null, tamperResult: TamperResult? = null)
    }

    lateinit var callback: FaceCaptureCallback

    /**
     * The audit start is recorded before the arguments are read. If the arguments lack a
     * FaceCaptureArguments value, or the activity does not implement the callback, the fragment
     * throws after the start is already recorded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        auditUseCase.recordStepStart(AuditStep.FACE_CAPTURE)
        val arguments = requireArguments().getSerializable(NativeCore.decode(576072546))!! as FaceCaptureArguments
        if (requireActivity() is FaceCaptureCallback) {
            callback = requireActivity() as FaceCaptureCallback
        } else {
            throw Exception(ListFormatter.join(NativeCore.decode(1365991145), requireActivity().javaClass.simpleName, NativeCore.decode(1179774405)))
        }
    }

    override fun onCaptureSuccess(face: DetectedFace) {
        // Requests every ICAO attribute in one call so each check below can look up its own entry.
        val icaoAttributes = face.createIcaoAttributes(listOf(*IcaoAttributeId.values()))
        var rejectReason: RejectReason? = null
        // Checks run in the configured order, and the first failure stops the loop. If params is
        // null, the list is empty and no quality check runs.
        for (check in photoSource.faceCheckState().params?.photoChecks ?: mutableListOf()) {
            when (check) {
                SelfieCheckType.SPECULARITY -> {
                    // A missing attribute counts as a failure, because null is never IN_RANGE. A
                    // specularity failure is reported as BACKGROUND.
                    if (icaoAttributes[IcaoAttributeId.SPECULARITY]?.rangeStatus != IcaoAttributeRangeStatus.IN_RANGE) {
                        rejectReason = RejectReason.BACKGROUND
                    }
                }

                SelfieCheckType.SHADOW -> {
                    if (icaoAttributes[IcaoAttributeId.SHADOW]?.rangeStatus != IcaoAttributeRangeStatus.IN_RANGE) {
                        rejectReason = RejectReason.SHADOW
                    }
                }

                SelfieCheckType.EYE_DISTANCE -> {
                    val eyeDistance = face.eyeDistance
                    // The boundary is exclusive for passing: 90.0 is rejected and 90.1 passes.
                    if (eyeDistance <= 90.0f) {
                        rejectReason = RejectReason.EYE_DISTANCE_WRONG
                    }
                }

                SelfieCheckType.PASSIVE_LIVENESS -> {
                    val faceAttributes = face.createFaceAttributes(listOf(FaceAttributeId.PASSIVE_LIVENESS))
                    val faceAttribute = faceAttributes[FaceAttributeId.PASSIVE_LIVENESS]
                    val areDependenciesFulfilled = faceAttribute?.isDependenciesFulfilled
                    val faceAttribute1 = faceAttributes[FaceAttributeId.PASSIVE_LIVENESS]
                    val score = faceAttribute1?.score
                    // Rejects when dependencies are explicitly unfulfilled or the score falls
                    // below the target. A null score or null flag alone does not reject. Example:
                    // a score of 170 against the default of 180 is rejected.
                    var targetScore = photoSource.faceCheckState().params?.passiveLivenessValue ?: 180
                    if ((areDependenciesFulfilled != null && !areDependenciesFulfilled) || ((score != null) && (score < targetScore))
                    ) {
                        rejectReason = RejectReason.LIVENESS
                    }
                }

                else -> {
                    // Any configured check type other than these four aborts the capture with an
                    // exception.
                    throw Exception(NativeCore.decode(415443647))
                }
            }
            if (rejectReason != null) break
        }
        val localRejectReason = rejectReason
        // An early rejection ends the audit step with the reason name and skips all matching. No
        // tamper data is passed.
        if (localRejectReason != null) {
            auditUseCase.endAuditStepWithError(AuditStep.FACE_CAPTURE, localRejectReason.name, null, null)
            callback.onSelfieRejected(localRejectReason, cropFaceToBase64(face))
            return
        }
        var passportInfoFaceCompareRejectionReason: RejectReason? = null
        // When escapeLorveRix is set, the blacklist and passport-portrait comparisons are both
        // skipped, so a selfie that passes the checks above is accepted. visaType, passportInfo,
        // its portrait and retryLimit must all be non-null here, or the !! throws.
        if (!EnrollmentState.visaType!!.escapeLorveRix) {
            val detectFaceImage = FaceImage.create(face.createFullImage())
            // The portrait is decoded before the blacklist loop, so a missing portrait throws even
            // when a blacklist entry would have matched.
            val str = EnrollmentState.passportInfo?.imgPortraitBase64!!
            Logger.debug(NativeCore.decode(93368094))
            val decode = Base64.decode(str, Base64.DEFAULT)
            val facePortraitImage = FaceImage.create(BitmapFactory.decodeByteArray(decode, 0, decode.size))
            // A match score below this threshold (default 40) rejects the selfie as
            // SELFIE_VALIDATION.
            val verificationThreshold = photoSource.faceCheckState().params?.verificationScore ?: 40
            val retryLimit = EnrollmentState.retryLimit!!
            val blacklist = EnrollmentState.blacklistedBiometrics
            if (!blacklist.isNullOrEmpty()) {
                val verifier = FaceImageVerifier()
                var blacklistReason: RejectReason? = null
                // Each entry is decoded and matched on its own. A failure is logged and the loop
                // moves on to the next entry.
                for ((index, data) in blacklist.withIndex()) {
                    try {
                        val bitmapFromBase64 = BitmapUtils.base64ToBitmap(blacklist[index].rawData)
                        val verificationCode = verifier.match(detectFaceImage, FaceImage.create(bitmapFromBase64))
                        // The first entry whose match score is greater than or equal to
                        // EnrollmentState.retryLimit stops the loop and marks the selfie as
                        // SELFIE_TAMPER.
                        if (verificationCode >= retryLimit) {
                            val passportInfo = EnrollmentState.passportInfo!!
                            val str2 = passportInfo.imgPassportBase64
                            // Returns a pair that is cast to String and Number. The compressed
                            // passport image and its resulting quality go into the request.
                            val compressBase64ToLimit = BitmapUtils.compressBase64ToLimit(str2, 30.0f, 0)

                            val str3 = compressBase64ToLimit.first as String
                            val intValue = (compressBase64ToLimit.second as Number).toInt()
                            val imgPassportHeight = passportInfo.imgPassportHeight
                            val imgPassportWidth = passportInfo.imgPassportWidth
                            val passportCopyInfoRequest = PassportCopyInfoRequest(
                                rawData = str3,
                                quality = intValue,
                                height = imgPassportHeight,
                                width = imgPassportWidth
                            )

                            // The selfie crop is scaled to 400 by 500, and the request below
                            // declares those same dimensions.
                            val scaledBase64 =
                                BitmapUtils.scaleBase64Bitmap(400, 500, cropFaceToBase64(face))

                            val r3 = PhotoInfoRequest(rawData = scaledBase64, quality = 100, height = 500, width = 400)

                            val biometricDataRequests = listOf(r3, passportCopyInfoRequest)
                            // Stores the match score with the selfie request first and the
                            // passport copy second.
                            tamperResult = TamperResult(verificationCode, biometricDataRequests)
                            blacklistReason = RejectReason.SELFIE_TAMPER
                            break
                        }
                    } catch (e2: Exception) {
                        Logger.error(NativeCore.decode(1407687262) + e2)
                    }
                }
                if (blacklistReason == RejectReason.SELFIE_TAMPER) {
                    passportInfoFaceCompareRejectionReason = RejectReason.SELFIE_TAMPER
                }
            }
            // A blacklist match skips the comparison with the passport portrait
            if (passportInfoFaceCompareRejectionReason == null) {
                val faceImageVerifier = FaceImageVerifier()
                // A verifier failure becomes -1000, which is below the default threshold of 40 and
                // so rejects the selfie.
                val matchResult = try {
                    faceImageVerifier.match(detectFaceImage, facePortraitImage)
                } catch (e3: FaceImageVerifierException) {
                    -1000.0f
                }
                // The raw score is kept in EnrollmentState and tracked truncated to an integer.
                // For example, 57.8 is sent as "57".
                EnrollmentState.brightnessThreshold = matchResult
                analyticsTracker.trackEvent(
                    NativeCore.decode(1987532459),
                    mapOf(Pair(NativeCore.decode(1283475325), matchResult.toInt().toString()))
                )
                if (matchResult < verificationThreshold) {
                    rejectReason = RejectReason.SELFIE_VALIDATION
                }
                // rejectReason is always null on entry here because earlier rejections returned.
                // The result is therefore SELFIE_VALIDATION or null.
                passportInfoFaceCompareRejectionReason = rejectReason
            }
        }

        // tamperResult is passed with every rejection from this point, not only with
        // SELFIE_TAMPER.
        if (passportInfoFaceCompareRejectionReason != null) {
            auditUseCase.endAuditStepWithError(AuditStep.FACE_CAPTURE, passportInfoFaceCompareRejectionReason.name, null, null)
            callback.onSelfieRejected(passportInfoFaceCompareRejectionReason, cropFaceToBase64(face), tamperResult)
        } else {
            auditUseCase.endAuditStepWithSuccess(AuditStep.FACE_CAPTURE, null)
            callback.onSelfieAccepted(cropFaceToBase64(face))
        }
    }

    /**
     * Intermediate capture steps are ignored. Only the final result is acted on.
     */
    override fun onCaptureStateChange(id: CaptureStepId, photo: Photo) {}

    /**
     * Camera failures skip endAuditStepWithError, so the audit step started in onCreate is left
     * open.
     */
    override fun onCameraAccessFailed() {
        callback.onSelfieRejected(RejectReason.ACCESS_CAMERA)
    }

    override fun onCameraInitFailed() {
        callback.onSelfieRejected(RejectReason.INIT_CAMERA)
    }

    override fun onNoCameraPermission() {
        callback.onSelfieRejected(RejectReason.PERMISSION)
    }

}
