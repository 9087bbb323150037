package app.locale2

import app.strings.NativeCore
import logging.Logger
import com.peltara.sdkappsecurity.SdkAppSecurityStatus
import com.peltara.sdkcoresecurity.SdkCoreException
import com.peltara.sdkdevicesecurity.SdkDeviceSecurityStatus
import com.peltara.sdknetworksecurity.SdkNetworkSecurityStatus
import com.peltara.sdksecurity.SdkSecurityListener

/**
 * A listener for the Lookout SDK to register on events such as results of
 * device and app scans.
 *
 */
class SecurityScanListener : SdkSecurityListener {

    /**
     * Event triggered when the Lookout SDK successfully initializes.
     *
     * @param token Value reported by the Lookout SDK on success.
     */
    override fun onInitializationSuccess(token: String?) {
        // A null token is still formatted into the message.
        val message = String.format(NativeCore.d(1029848634), token)
        Logger.log(message)
    }

    /**
     * Event triggered when the Lookout SDK fails to initialize.
     *
     * @param exception An SdkCoreException with additional information about the event.
     */
    override fun onInitializationFailure(exception: SdkCoreException?) {
        // The exception may be null here.
        Logger.logThrowable("Lookout onInitializationFailure", exception)
    }

    /**
     * Event triggered when a malicious file is detected on the device.
     *
     * @param file Malicious file information.
     */
    override fun onMaliciousFileDetected(file: SdkAppSecurityStatus.File) {
        // Nothing from file is logged.
        Logger.log(NativeCore.d(869110944))
    }

    /**
     * Event triggered when a malicious file is remediated.
     *
     * @param file Malicious file information.
     */
    override fun onMaliciousFileRemoved(file: SdkAppSecurityStatus.File) {
        Logger.log(NativeCore.d(1985830671))
    }

    /**
     * Event triggered when a malicious app is detected on the device.
     *
     * @param app Malicious app information.
     */
    override fun onMaliciousAppDetected(app: SdkAppSecurityStatus.App) {
        val packageName = app.packageName
        // Detection is logged as an error, while removal below is only a plain log. Neither call
        // stops the app.
        Logger.error(String.format(NativeCore.d(1407906979), packageName))    }

    /**
     * Event triggered when a malicious app is remediated.
     *
     * @param app Malicious app information.
     */
    override fun onMaliciousAppRemoved(app: SdkAppSecurityStatus.App) {
        val packageName = app.packageName
        Logger.log(String.format(NativeCore.d(761590038), packageName))    }

    /**
     * Event triggered when results of a device scan are available.
     *
     * @param status Advanced device security status.
     */
    override fun onAdvancedDeviceScanComplete(status: SdkDeviceSecurityStatus?) {
        Logger.log("${NativeCore.d(279421532)}${status?.isSafe}")
        // Only an explicit false throws. A null status or a null isSafe just logs.
        if (status?.isSafe == false) {
            Logger.error(NativeCore.d(1382023426))
            // This exception propagates out of the callback into the SDK's calling code.
            throw RuntimeException(NativeCore.d(1465018164))
        }
    }

    /**
     * Event triggered when results of a app scan are available.
     *
     * @param status Advanced app security status.
     */
    override fun onAdvancedAppScanComplete(status: SdkAppSecurityStatus) {
        // App scan results are only logged and never throw, unlike device scans.
        Logger.log("${NativeCore.d(597118771)}${status.isSafe}")
    }

    /**
     * Event triggered when results of a device scan are available.
     *
     * @param status Device security status.
     */
    override fun onDeviceScanComplete(status: SdkDeviceSecurityStatus?) {
        Logger.log("${NativeCore.d(1575197220)}${status?.isSafe}")
        // Same rule as the advanced device scan: only false throws.
        if (status?.isSafe == false) {
            Logger.error(NativeCore.d(979310531))
            throw RuntimeException(NativeCore.d(434593714))
        }
    }

    /**
     * Event triggered when results of an app scan are available.
     *
     * @param status App security status.
     */
    override fun onAppScanComplete(status: SdkAppSecurityStatus) {
        Logger.log("${NativeCore.d(1085430162)}${status.isSafe}")
    }

    /**
     * Event triggered if an network probe has failed to complete.
     *
     * @param e An SdkCoreException with additional information about the event.
     */
    override fun onNetworkProbeFail(e: SdkCoreException?) {
        // Logs straight to the sink, bypassing the message formatting used elsewhere. e may be
        // null.
        Logger.logException(e)
    }

    /**
     * Event triggered if an network probe has completed.
     *
     * @param status Network security status.
     */
    override fun onNetworkProbeSuccess(status: SdkNetworkSecurityStatus?) {
        Logger.log("${NativeCore.d(1636469628)}${status?.isSafe}")
    }
}
