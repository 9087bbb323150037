/*
 * Clears per-user state on logout. It empties the case status wrapper and the analytics
 * properties, wipes the shared preferences except one entry, and resets every EnrollmentState
 * field it touches to null or a fixed default. The three fields are typed Any? and are cast inside
 * clearSession. So clearSession only works on instances built with the first constructor, whose
 * arguments have the matching types and a non-null ProviderWrapper; with the binding constructor
 * the casts throw.
 */
package session

import binding.BindingSource
import binding.BindingTarget
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatusWrapper
import app.session3.EnrollmentState
import app.session3.LocalStorageManager
import app.wrapper.ProviderWrapper
import app.strings.NativeCore
import app.timing.AnalyticsTracker

class LogoutHandler {
    /**
     * These fields hold either the provider, tracker and case status, or a binding source, value
     * and target, depending on which constructor built the object.
     */
    @JvmField val storageHolder: Any?
    @JvmField val cacheHolder: Any?
    @JvmField val caseStatus: Any?

    constructor(
        storageHolder: ProviderWrapper?,
        cacheHolder: AnalyticsTracker,
        caseStatus: ApplicantCaseStatusWrapper
    ) {
        this.storageHolder = storageHolder
        this.cacheHolder = cacheHolder
        this.caseStatus = caseStatus
    }

    fun clearSession() {
        (caseStatus as ApplicantCaseStatusWrapper).clear()

        (cacheHolder as AnalyticsTracker).properties.clear()

        val mgr = (storageHolder as ProviderWrapper).localStorageManager
        val p   = mgr.preferences
        val key          = NativeCore.d(463078225)
        val defaultValue = NativeCore.d(48835148)
        // The value is read before the wipe, because clear removes it. If the key is absent, the
        // default is kept, so that default is what gets written back.
        val savedValue = p.getString(key, defaultValue) ?: defaultValue

        // Wipe all preferences but keep the one stored entry.
        p.edit().clear().apply()
        // This is written after the clear, so the entry survives the wipe; if it had been missing,
        // it now exists holding defaultValue.
        p.edit().putString(key, savedValue).apply()

        EnrollmentState.userInfo                  = null
        EnrollmentState.selectedDocuments       = null
        EnrollmentState.pendingUploads   = null
        EnrollmentState.scannedFingers        = null
        EnrollmentState.visaTypeProperties  = null
        EnrollmentState.visaType                  = null
        EnrollmentState.faceCheckParams            = null
        EnrollmentState.passportInfo              = null
        EnrollmentState.previousPassportInfo = null
        EnrollmentState.capturedImages = null
        EnrollmentState.nationality               = null
        // The threshold resets to 0.0f, not null, because it is a non-null Float.
        EnrollmentState.brightnessThreshold       = 0.0f
        EnrollmentState.deviceId                  = null
        EnrollmentState.referenceNumber           = null
        EnrollmentState.fingerprintQuality  = null
        EnrollmentState.fingerprintErrors = null
        EnrollmentState.faceExceptions    = null
        EnrollmentState.fingerprintException  = null
        // The OTP is reset to the same default string used for the preference, rather than to
        // null.
        EnrollmentState.otpCode                   = defaultValue
        EnrollmentState.accessToken               = null
        EnrollmentState.livenessPassed            = false
        // The attempt counter restarts at 1, not 0.
        EnrollmentState.scanAttempts = 1
        EnrollmentState.sessionId                 = null
        EnrollmentState.termsAccepted             = null
        EnrollmentState.embassy                   = null
        EnrollmentState.blacklistedBiometrics          = null
        EnrollmentState.errorMessages                     = null
        EnrollmentState.retryLimit    = null
        EnrollmentState.countryList       = null
        EnrollmentState.birthCountries  = null
        EnrollmentState.embassyCountries       = null
        EnrollmentState.cityList        = null
        EnrollmentState.visaCountries     = null
        EnrollmentState.faceVerified            = null
        EnrollmentState.passportVerified             = null
        EnrollmentState.selectedLanguage          = null
        EnrollmentState.invoice                   = null
    }

    /**
     * Reuses the three fields for a binding source, value and target; clearSession must not be
     * called on an object built this way.
     */
    constructor(source: BindingSource?, value: Any?, target: BindingTarget?) {
        this.storageHolder = source
        this.cacheHolder = value
        this.caseStatus = target
    }
}
