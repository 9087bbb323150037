/*
 * Relays events from the print scanner's ActivityHandler to the capture activity. Saved and
 * processed captures both complete the capture, and any exception is logged and passed to
 * handleCaptureError. A cancel pauses the handler and then discards the subject's capture.
 * Recapture flags come from the activity's controller, and if that fails every finger is flagged.
 */
package app.flow

import app.strings.NativeCore
import com.telvenor.aaprintscanner.ActivityHandler
import com.telvenor.aaprintscanner.ActivityHandler.CaptureResult
import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity
import logging.Logger

class FingerPrintCallback(@JvmField val activity: FingerPrintCaptureActivity): ActivityHandler.ExternalCallback {
    override fun onCaptureSaved(filePath: String) {
        try {
            activity.completeCapture()
        } catch (exception: Exception) {
            Logger.log(NativeCore.d(740841808))
            activity.handleCaptureError(exception)
        }
    }

    override fun onCaptureCanceled() {
        with(activity) {
            activityHandler.onPause()
            // The capture is discarded after the handler is paused.
            activityHandler.discardCapture(subjectId)
        }
    }

    override fun onCaptureProcessed(filePath: String) {
        try {
            activity.completeCapture()
        } catch (exception: Exception) {
            Logger.log(NativeCore.d(1272727184))
            activity.handleCaptureError(exception)
        }
    }

    override fun getRecaptureFingers(results: Array<out CaptureResult?>): BooleanArray {
        return try {
            // A null entry in results, or a null return from fetchRecaptureFlags, throws inside
            // the try and so also takes the fallback path.
            activity.controller.fetchRecaptureFlags(results.map { it!! }.toTypedArray())!!
        } catch (ex: Exception) {
            // fall back to recapturing every finger
            activity.recapturing = true
            // Example: with three results, the fallback returns [true, true, true] and sets
            // recapturing on the activity.
            BooleanArray(results.size) { true }
        }
    }

    override fun getRecaptureDialogMessage(results: Array<out CaptureResult?>?): String {
        // The same string resource is returned whatever results hold, including null.
        return activity.getString(2131952602)
    }
}
