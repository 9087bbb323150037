/*
 * Adapts the DotFace capture fragment to this screen's host. In onCreate the host activity must
 * implement FaceCaptureCallback, or the fragment throws. On success the cropped face is compressed
 * to JPEG at quality 100, Base64-encoded and passed to onFaceTokenReady. Camera permission, access
 * and init failures each map to their own CaptureError value.
 */
package com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import app.selfie.RejectReason as CaptureError
import com.bribetra.android.dot.face.dto.FaceCaptureArguments
import com.bribetra.android.dot.face.dto.Photo
import com.bribetra.android.dot.face.facecapture.steps.CaptureStepId
import com.bribetra.android.dot.face.facemodel.DetectedFace
import com.bribetra.android.dot.face.fragment.FaceCaptureFragment as BaseCameraFragment
import app.text.ListFormatter
import logging.Logger
import app.strings.NativeCore
import java.io.ByteArrayOutputStream

class ExceptionalFaceCaptureFragment : BaseCameraFragment() {


    interface FaceCaptureCallback {
        fun onFaceTokenReady(faceToken: String?)
        fun onFaceCaptureError(error: CaptureError)
    }

    /**
     * Set in onCreate; a callback arriving before then would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: FaceCaptureCallback

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! and cast fail fast when the arguments lack this entry or hold another type.
        val faceCaptureArguments = requireArguments().getSerializable(NativeCore.d(228705405))!! as FaceCaptureArguments

        // The hosting activity must receive the capture results
        if (requireActivity() !is FaceCaptureCallback) {
            // The message is built from fixed text around the host class's simple name.
            throw Exception(ListFormatter.format(NativeCore.d(1005018057), requireActivity().javaClass.simpleName, NativeCore.d(1458972528)))
        } else {
            listener = requireActivity() as FaceCaptureCallback
        }
    }

    override fun onCaptureSuccess(detectedFace: DetectedFace) {
        // Throws if the face cannot be cropped, so onFaceTokenReady only ever gets an encoded
        // image.
        val bitmap = detectedFace.createCroppedImage()!!
        Logger.log(NativeCore.d(1916862359))
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val imageBytes = stream.toByteArray()
        // Base64.DEFAULT wraps lines every 76 characters, so the token contains newline
        // characters.
        val faceTokenBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT)
        listener.onFaceTokenReady(faceTokenBase64)
    }

    /**
     * Intermediate capture steps are ignored; only the final outcome reaches the host.
     */
    override fun onCaptureStateChange(step: CaptureStepId, photo: Photo) {
    }

    override fun onNoCameraPermission() {
        listener.onFaceCaptureError(CaptureError.PERMISSION)
    }

    override fun onCameraAccessFailed() {
        listener.onFaceCaptureError(CaptureError.ACCESS_CAMERA)
    }

    override fun onCameraInitFailed() {
        listener.onFaceCaptureError(CaptureError.INIT_CAMERA)
    }
}
