/*
 * Logs a device in with a verification code and prepares the enrolment session from the reply.
 * generateSessionToken makes a random secret, stores it locally, and sends only its hash along
 * with the OTP request. login then hashes every stored secret and looks for the one whose hash
 * matches a token field inside the verification string. It sends that secret with the device id,
 * code and pin, then copies the reply into EnrollmentState and preferences. The reply also decides
 * whether the scanner license and calibration are installed.
 */
package app.audit

import android.util.ArrayMap
import android.util.Base64
import app.app2.MissingKeyException
import app.auth2.AuthRepository
import com.google.gson.Gson
import app.locale2.BitmapUtils
import logging.Logger
import app.session3.EnrollmentState
import app.strings.ActionHolder
import com.telvenor.aaprintscanner.ActivityHandler
import com.miterel.biometricselfenrolment.data.remote.model.LoginRequest
import com.miterel.biometricselfenrolment.domain.model.Embassy
import com.miterel.biometricselfenrolment.domain.model.UserType
import com.miterel.biometricselfenrolment.domain.model.VisaType
import com.miterel.biometricselfenrolment.domain.model.VisaTypeProperty
import com.miterel.biometricselfenrolment.presentation.App
import java.io.Serializable
import java.security.MessageDigest
import java.security.SecureRandom
import org.json.JSONObject

class LoginHandler(
    private val repository: AuthRepository,
    private val app: App,
    private val settings: EnrollmentState
) {
    /**
     * Suspends on the login request; any thrown exception stops the steps that follow, leaving
     * whatever was already written in place.
     */
    suspend fun login(verification: String, pin: String) {
        val L = ActionHolder.d(229512706)
        val L1 = ActionHolder.d(2047591937)

        val caseSource = repository.localStorageManager
        Logger.log(ActionHolder.d(1622695957))

        val storedSecrets: Set<String> = caseSource.getStoredSecrets()
        val secretHashMap = ArrayMap<String, String>()

        Logger.log(ActionHolder.d(852176086) + storedSecrets.size)

        // Keys each stored secret by its encoded hash so the token from the verification can be
        // matched straight to the secret that produced it.
        storedSecrets.forEach { secret ->
            val rawBytes = Base64.decode(secret, Base64.DEFAULT)
            val hashedSecret = MessageDigest.getInstance(ActionHolder.d(1047547407)).digest(rawBytes)
            val encodedReversedSecret = Base64.encodeToString(hashedSecret, Base64.DEFAULT).replace(L1, L)
            secretHashMap[encodedReversedSecret] = secret
        }

        Logger.log(ActionHolder.d(827647728) + secretHashMap.size)

        val N = ActionHolder.d(883059016)
        val N1 = ActionHolder.d(1564077096)
        Logger.log(ActionHolder.d(1421204215) + verification.length)
        // Errors from extracting the Base64 part or parsing the JSON, including a missing field,
        // are logged with their class name and message and then rethrown unchanged.
        val oldSecret: String = try {
            val base64Token = BitmapUtils.extractBase64Part(verification)
            Logger.log(N1 + base64Token)
            val tokenInHash = JSONObject(base64Token).getString(ActionHolder.d(1760264361))
                .replace(L1, L)
            Logger.log(N + tokenInHash)
            tokenInHash
        } catch (e: Exception) {
            Logger.logError(
                "${ActionHolder.d(742364216)}${e::class.simpleName}${ActionHolder.d(1705398065)}${e.message}",
                e
            )
            throw e
        }

        Logger.log(ActionHolder.d(891268905) + oldSecret)
        Logger.log(ActionHolder.d(798595586) + secretHashMap.keys.joinToString())
        // No stored secret hashes to the received token, so the verification cannot be paired with
        // a secret from this device.
        if (secretHashMap.containsKey(oldSecret).not()) {
            Logger.logWarning(ActionHolder.d(2082487218))
            throw MissingKeyException()
        }
        Logger.log(ActionHolder.d(65170120))

        val tee2 = secretHashMap[oldSecret] ?: L // Stored Base64 secret whose hash matches the verification
        Logger.log(ActionHolder.d(1836454346))

        // The secret itself travels as codeVerifier, so the other side can hash it and compare it
        // with the hash sent earlier by generateSessionToken.
        val payload = LoginRequest(
            email = caseSource.getDeviceId(),
            code = verification,
            codeVerifier = tee2,
            prelicense = pin
        )

        val response = repository.restApi.login(payload)
        Logger.log(
            "${ActionHolder.d(1216361044)}${response.accessToken?.takeLast(10)}${ActionHolder.d(449642764)}"
        )

        // These values go to EnrollmentState through the class itself, not through the settings
        // instance passed to the constructor, so every reader of those members sees them.
        EnrollmentState.fingerprintQuality = response.fingerprintQualityChecks
        Logger.log(ActionHolder.d(1492986369))

        EnrollmentState.fingerprintErrors = response.fingerprintsExceptionTypes
        Logger.log(ActionHolder.d(566713695))

        EnrollmentState.faceExceptions = response.faceExceptionTypes
        Logger.log(ActionHolder.d(225235805))

        // Null age limits fall back to 6 and 80.
        EnrollmentState.scanTimeout = response.ageExceptionLessThanYears ?: 6
        EnrollmentState.fingerprintCount = response.ageExceptionEqualOrAboveYears ?: 80

        Logger.log(ActionHolder.d(699413734))
        // Each visa type is copied one to one; a null properties list stays null instead of
        // becoming empty.
        EnrollmentState.selectedDocuments = response.visaTypes.map {
            VisaType(
                it.name,
                it.uuid,
                it.requireEnumber,
                it.escapeLorveRix,
                it.properties?.map { VisaTypeProperty(it.name, it.type, it.values) },
                enrollmentFeeAmount = it.enrollmentFeeAmount,
                paymentEnabled = it.paymentEnabled
            )
        }

        Logger.log(ActionHolder.d(671363406))

        // A null access token throws here, after the EnrollmentState fields above have already
        // been set.
        caseSource.saveAccessToken(response.accessToken!!)


        Logger.log(ActionHolder.d(1823763708))

        caseSource.prefs.edit()
            .putString(ActionHolder.d(203637209), response.auditAccessToken!!)
            .apply()

        Logger.log(ActionHolder.d(1336510989))

        caseSource.prefs.edit().putInt(ActionHolder.d(1275718008), response.maxMofaChecks).apply()

        Logger.log(ActionHolder.d(649702999))
        EnrollmentState.faceCheckParams = response.selfieChecksParams

        Logger.log(ActionHolder.d(569533227))
        // Produces one Embassy per embassy entry, each paired with its parent info; two infos
        // listing 3 and 1 embassies give 4 entries.
        EnrollmentState.pendingUploads = response.embassyInfo.flatMap { info ->
            info.embassyList.map {
                Embassy(
                    info,
                    it.embassyName,
                    it.embassyId,
                    it.taxPercentage,
                    info.visaTypeCountries
                )
            }
        }

        Logger.log(ActionHolder.d(542495180))
        response.billingEnabled

        Logger.log(ActionHolder.d(272814993))
        EnrollmentState.nationality = response.nationalities
        // Nationalities are kept in memory and also saved as JSON in preferences.
        caseSource.prefs.edit().putString(
            ActionHolder.d(293547262),
            Gson().toJson(response.nationalities)
        ).apply()

        Logger.log(ActionHolder.d(1021538512))
        EnrollmentState.userType =
            if (response.isHajjRepresentative) UserType.AUTHORIZED_AGENT else UserType.NORMAL_USER

        Logger.log(ActionHolder.d(2086566949))
        EnrollmentState.livenessPassed = response.fingerprintQualityCheckServerSide

        Logger.log(ActionHolder.d(1253260856))
        EnrollmentState.scanAttempts = response.fingerprintQualityCheckServerRetryCount

        Logger.log(ActionHolder.d(125572533))
        // Null lookup lists from the reply become empty lists, so readers do not have to handle
        // null.
        EnrollmentState.countryList = response.passportTypes ?: emptyList()

        Logger.log(ActionHolder.d(974933395))
        EnrollmentState.birthCountries = response.entryTypes ?: emptyList()

        Logger.log(ActionHolder.d(1039319754))
        EnrollmentState.embassyCountries = response.maritalStatus ?: emptyList()

        Logger.log(ActionHolder.d(1358613259))
        EnrollmentState.cityList = response.sectorType ?: emptyList()

        Logger.log(ActionHolder.d(1269337663))
        EnrollmentState.visaCountries = response.relativeRelation ?: emptyList()

        Logger.log(ActionHolder.d(165785312))
        EnrollmentState.sessionId = response.reference_id

        Logger.log(ActionHolder.d(1786788596))
        EnrollmentState.errorMessages = response.blockEmailDeviceCauseList ?: emptyList()

        Logger.log(ActionHolder.d(74708585))
        // Uses 40 when the reply leaves the block-list verification score null.
        EnrollmentState.retryLimit = response.selfieChecksParams.blockListVerificationScore ?: 40

        Logger.log(ActionHolder.d(1489754420))

        val licenseStatus = ActivityHandler.checkLicense(app, L)
        Logger.log(ActionHolder.d(1565903264) + licenseStatus)

        // A license is installed only when the local check finds none, finds an invalid one, or
        // returns null; any other status keeps the one already installed.
        when (licenseStatus) {
            // No usable local license: install the one sent with the login response
            null,
            ActivityHandler.LicenseData.Status.Missing,
            ActivityHandler.LicenseData.Status.Invalid -> {
                val key = response.license == null
                Logger.log(ActionHolder.d(132491676) + key)
                // The license is saved to preferences first; a null license throws here before
                // anything is changed in the scanner.
                caseSource.prefs.edit().putString((ActionHolder.d(1884237725)), response.license!!)
                    .apply()
                // The current license is cleared before the decoded one from the reply is set.
                ActivityHandler.voidLicense(app)
                val licenseData = ActivityHandler.LicenseData()
                licenseData.data = Base64.decode(response.license, Base64.DEFAULT)
                ActivityHandler.setLicenseData(app, licenseData)
                // Calibration data is applied only when the reply carries it, passed as its UTF-8
                // bytes.
                response.calibrationData?.let {
                    ActivityHandler.setCalibrationData(app, it.toByteArray(Charsets.UTF_8))
                }
                Logger.log(ActionHolder.d(635659488))
            }

            else -> {
                Logger.log(ActionHolder.d(293101156))
            }
        }


        // Runs only once every earlier step has succeeded.
        caseSource.prefs.edit().remove(ActionHolder.d(1773643726)).apply()
        Logger.log(ActionHolder.d(1104713383))
    }

    /**
     * Suspends on the OTP request and returns whatever requestOtp returns; the secret stored here
     * is what login later needs to match the verification code.
     */
    suspend fun generateSessionToken(phone: String): Serializable {
        // Create a SecureRandom instance
        val secureRandom = SecureRandom()

        // Generate a random byte array (64 bytes)
        val randomBytes = ByteArray(64)
        // 64 random bytes come to 88 Base64 characters before any line wrapping.
        secureRandom.nextBytes(randomBytes)
        val L = ActionHolder.d(1714501133)
        val L1 = ActionHolder.d(439928515)

        // Convert the byte array to a base64-encoded string
        val secret: String = Base64
            .encodeToString(randomBytes, Base64.DEFAULT)
            .replace(L1, L)

        // Create a MessageDigest instance
        val digest = MessageDigest.getInstance(ActionHolder.d(89456797))

        // Compute the hash of the secret's bytes
        val hashedBytes = digest.digest(Base64.decode(secret, Base64.DEFAULT))

        // Convert the hashed bytes to a base64-encoded string
        val token = Base64.encodeToString(hashedBytes, Base64.DEFAULT)
            .replace(L1, L)

        val storage = repository.localStorageManager
        // toHashSet copies the stored set, so the set written back is a new instance holding the
        // old secrets plus this one.
        val temporarySecrets = storage.getStoredSecrets().toHashSet()

        // Secrets build up with each call and are not removed here, so an older verification can
        // still match its own secret at login.
        temporarySecrets.add(secret)
        storage.prefs.edit().putStringSet(ActionHolder.d(1824788543), temporarySecrets)
            .apply()

        return repository.requestOtp(phone, token)
    }
}
