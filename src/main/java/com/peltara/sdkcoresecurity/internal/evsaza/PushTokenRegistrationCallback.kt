/*
 * Receives the result of a push token registration and passes it on to
 * SdkCoreSecurityStarter.sSdkCoreSecurityPushTokenListener through
 * PushTokenCallbacks.MainThreadPushTokenListener. Both callbacks act only while
 * SdkCoreSecurityStarter.sPushTokenServiceIsInProgress is true, and both clear it. Any result that
 * arrives after the flag has been cleared is therefore dropped without notifying anyone. On
 * success, the certificate identifier is persisted through SharedPrefsPushTokenStore.
 */
package com.peltara.sdkcoresecurity.internal.evsaza

import android.content.Context
import com.peltara.micropushmanagercore.EvsazaResult
import com.peltara.micropushmanagercore.EvsazaTokenCallback
import com.peltara.micropushmanagercore.EvsazaTokenException
import com.peltara.sdkcoresecurity.SdkCoreException
import com.peltara.sdkcoresecurity.SdkErrorType
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStarter

class PushTokenRegistrationCallback(context: Context) : EvsazaTokenCallback {
    private val tokenStore = SharedPrefsPushTokenStore(context)
    private val callbackDispatcher = PushTokenCallbacks()

    override fun onFailure(exception: EvsazaTokenException) {
        if (SdkCoreSecurityStarter.sPushTokenServiceIsInProgress) {
            SdkCoreSecurityStarter.sPushTokenServiceIsInProgress = false
            // Map the evsaza registration error to the SDK's error type
            val exceptionType = when (exception.errorType) {
                EvsazaResult.ErrorType.BAD_TOKEN_FORMAT -> SdkErrorType.BAD_PUSH_TOKEN_FORMAT
                EvsazaResult.ErrorType.PUSH_SERVICE_UNAVAILABLE -> SdkErrorType.PUSH_REGISTRATION_UNAVAILABLE
                EvsazaResult.ErrorType.TOKEN_ALREADY_REGISTERED -> SdkErrorType.PUSH_TOKEN_ALREADY_REGISTERED
                else -> SdkErrorType.UNKNOWN_ERROR
            }
            // The exception carries no cause, so only the mapped type reaches the listener.
            val sdkCoreException = SdkCoreException(
                    exceptionType, null
            )
            callbackDispatcher.MainThreadPushTokenListener(SdkCoreSecurityStarter.sSdkCoreSecurityPushTokenListener)
                    .onPushTokenRegistrationFailure(sdkCoreException)
        }
    }

    override fun onSuccess(certificateIdentifier: String) {
        if (SdkCoreSecurityStarter.sPushTokenServiceIsInProgress) {
            // The identifier is stored before the flag is cleared and the listener is told, so it
            // is already saved when success is reported.
            tokenStore.storeCertificateIdentifier(certificateIdentifier)
            SdkCoreSecurityStarter.sPushTokenServiceIsInProgress = false
            callbackDispatcher.MainThreadPushTokenListener(SdkCoreSecurityStarter.sSdkCoreSecurityPushTokenListener)
                    .onPushTokenRegistrationSuccess()
        }
    }
}
