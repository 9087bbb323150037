/*
 * Translates an enrollment ErrorType into the SdkErrorType reported to callers, choosing the
 * translation by SDK mode. In ENTERPRISE mode each listed type maps to the SdkErrorType of the
 * same name. In any other mode most request and response errors fold into AUTH_ERROR, and the
 * three certificate errors fold into CERTIFICATE_INVALID. Types not listed in a branch become
 * UNKNOWN_ERROR.
 */
package com.peltara.sdkcoresecurity.internal

import com.peltara.commonplatform.Components
import com.peltara.enrollment.internal.EnrollmentResult.ErrorType
import com.peltara.sdkcoresecurity.CoreSecurityComponent
import com.peltara.sdkcoresecurity.SdkErrorType
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal object EnrollmentErrorMapper {

    private val logger: Logger = LoggerFactory.getLogger(EnrollmentErrorMapper::class.java)

    /**
     * The mode is looked up on the first mapping and then cached for the object's lifetime. So
     * CoreSecurityComponent only needs to be registered by then, and a later mode change is not
     * seen. If the lookup throws, the next call tries again.
     */
    private val sdkModeLazy = lazy {
        Components.from(CoreSecurityComponent::class.java).sdkMode()
    }

    @JvmStatic
    fun mapEnrollmentError(enrollmentError: ErrorType): SdkErrorType {
        logger.info("EnrollmentError: EnrollmentResult.ErrorType => $enrollmentError")

        // Example: PAYLOAD_INVALID gives PAYLOAD_INVALID in ENTERPRISE mode but AUTH_ERROR in any
        // other mode.
        return if (sdkModeLazy.value == SdkMode.ENTERPRISE) {
            when (enrollmentError) {
                ErrorType.AUTH_ERROR -> SdkErrorType.AUTH_ERROR
                ErrorType.BAD_REQUEST -> SdkErrorType.BAD_REQUEST
                ErrorType.CONFLICT -> SdkErrorType.CONFLICT
                ErrorType.EMAIL_INVALID -> SdkErrorType.EMAIL_INVALID
                ErrorType.MALFORMED_CODE -> SdkErrorType.MALFORMED_CODE
                ErrorType.MISSING_MDM_ID -> SdkErrorType.MISSING_MDM_ID
                ErrorType.MISSING_CODE -> SdkErrorType.MISSING_CODE
                ErrorType.NOT_ACCEPTABLE -> SdkErrorType.NOT_ACCEPTABLE
                ErrorType.FAILED -> SdkErrorType.FAILED
                ErrorType.OUTDATED_CLIENT -> SdkErrorType.OUTDATED_CLIENT
                ErrorType.RATE_LIMITED -> SdkErrorType.RATE_LIMITED
                ErrorType.RESPONSE_ERROR -> SdkErrorType.RESPONSE_ERROR
                ErrorType.UNKNOWN_RESPONSE_CODE -> SdkErrorType.UNKNOWN_RESPONSE_CODE
                ErrorType.USED_UP -> SdkErrorType.USED_UP
                ErrorType.PACKAGE_NAME_INVALID -> SdkErrorType.PACKAGE_NAME_INVALID
                ErrorType.PLATFORM_INVALID -> SdkErrorType.PLATFORM_INVALID
                ErrorType.PAYLOAD_INVALID -> SdkErrorType.PAYLOAD_INVALID
                ErrorType.CERTIFICATE_INVALID -> SdkErrorType.CERTIFICATE_INVALID
                ErrorType.CERTIFICATE_EXPIRED -> SdkErrorType.CERTIFICATE_EXPIRED
                ErrorType.SIGNING_CERTIFICATE_FINGERPRINT_INVALID -> SdkErrorType.SIGNING_CERTIFICATE_FINGERPRINT_INVALID
                ErrorType.INVALID_APP_KEY -> SdkErrorType.INVALID_APP_KEY
                ErrorType.TOKEN_EXPIRED -> SdkErrorType.TOKEN_EXPIRED
                ErrorType.MISSING_APP_KEY -> SdkErrorType.MISSING_APP_KEY
                ErrorType.MISSING_CLAIMS -> SdkErrorType.MISSING_CLAIMS
                ErrorType.NO_CONNECTIVITY -> SdkErrorType.NO_CONNECTIVITY
                ErrorType.CONNECTION_TIMEOUT -> SdkErrorType.CONNECTION_TIMEOUT
                ErrorType.UNSUPPORTED_OS_VERSION -> SdkErrorType.UNSUPPORTED_OS_VERSION
                // Mapped only in this branch; in other modes DEVICE_ALREADY_ACTIVATED falls to
                // UNKNOWN_ERROR.
                ErrorType.DEVICE_ALREADY_ACTIVATED -> SdkErrorType.DEVICE_ALREADY_ACTIVATED
                else -> SdkErrorType.UNKNOWN_ERROR

            }
        } else {
            // A new ErrorType must be added to this branch as well as the one above, or it maps to
            // UNKNOWN_ERROR here.
            when (enrollmentError) {
                ErrorType.AUTH_ERROR,
                ErrorType.BAD_REQUEST,
                ErrorType.CONFLICT,
                ErrorType.EMAIL_INVALID,
                ErrorType.MALFORMED_CODE,
                ErrorType.MISSING_MDM_ID,
                ErrorType.MISSING_CODE,
                ErrorType.NOT_ACCEPTABLE,
                ErrorType.FAILED,
                ErrorType.OUTDATED_CLIENT,
                ErrorType.RATE_LIMITED,
                ErrorType.RESPONSE_ERROR,
                ErrorType.UNKNOWN_RESPONSE_CODE,
                ErrorType.USED_UP,
                ErrorType.PACKAGE_NAME_INVALID,
                ErrorType.PLATFORM_INVALID,
                ErrorType.PAYLOAD_INVALID -> SdkErrorType.AUTH_ERROR

                // CERTIFICATE_EXPIRED and the fingerprint error lose their detail here; both
                // report CERTIFICATE_INVALID.
                ErrorType.CERTIFICATE_INVALID,
                ErrorType.CERTIFICATE_EXPIRED,
                ErrorType.SIGNING_CERTIFICATE_FINGERPRINT_INVALID -> SdkErrorType.CERTIFICATE_INVALID

                // App key, token and claims errors keep their own type in every mode.
                ErrorType.INVALID_APP_KEY -> SdkErrorType.INVALID_APP_KEY
                ErrorType.TOKEN_EXPIRED -> SdkErrorType.TOKEN_EXPIRED
                ErrorType.MISSING_APP_KEY -> SdkErrorType.MISSING_APP_KEY
                ErrorType.MISSING_CLAIMS -> SdkErrorType.MISSING_CLAIMS

                // Connectivity, timeout and OS version errors also pass through unchanged in both
                // modes.
                ErrorType.NO_CONNECTIVITY -> SdkErrorType.NO_CONNECTIVITY
                ErrorType.CONNECTION_TIMEOUT -> SdkErrorType.CONNECTION_TIMEOUT
                ErrorType.UNSUPPORTED_OS_VERSION -> SdkErrorType.UNSUPPORTED_OS_VERSION
                else -> SdkErrorType.UNKNOWN_ERROR
            }
        }
    }
}
