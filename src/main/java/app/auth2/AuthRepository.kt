/*
 * Reads enrollment data from preferences and runs the two-step passwordless login against the API.
 * requestOtp creates a session ID, fetches proof-of-work settings and, when they are enabled,
 * searches for a nonce bound to the request before asking for the code. The mobile number it
 * persists is later read back by verifyPasswordless as the request's email, so requestOtp must run
 * first. Proof-of-work results are written into the shared PowResult held by powState.
 */
package app.auth2

import android.util.Base64
import androidx.core.content.edit
import app.net.ApiService
import app.session3.EnrollmentState
import app.session3.LocalStorageManager
import app.timing.AnalyticsTracker
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.data.local.NationalityListToken
import com.miterel.biometricselfenrolment.data.remote.model.Nationality
import com.miterel.biometricselfenrolment.data.remote.model.OTPSRequest
import com.miterel.biometricselfenrolment.data.remote.model.PowSettingsResponse
import com.miterel.biometricselfenrolment.data.remote.model.VerifyPasswordlessRequest
import com.google.gson.Gson
import logging.Logger
import text.StringPrefixUtils
import pow.PowResult
import pow.PowState
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/** Performs the OTP request and passwordless verification actions. */
class AuthRepository(
    val restApi: ApiService,
    val localStorageManager: LocalStorageManager,
    private val dataStore: EnrollmentState,
    private val analyticsTracker: AnalyticsTracker,
    private val powState: PowState,
) {
    /** The app's preferences, which the screens read and write through this data source. */
    val storage: LocalStorageManager get() = localStorageManager

    /** The e-number the visa type screen stored, or empty when none was. */
    fun eNumber(): String = localStorageManager.preferences.getString(NativeCore.d(504293474), "") ?: ""

    /** Reads a stored preference, falling back to its default value. */
    fun getSavedPreference(): String {
        val key = NativeCore.d(78061260)
        val defaultValue = NativeCore.d(224530999)
        // getString may still return null, so the default is applied again rather than returning
        // null.
        return localStorageManager.prefs.getString(key, defaultValue) ?: defaultValue
    }

    /** Returns the cached nationalities, or parses them from the stored JSON. */
    fun getNationalities(): List<Nationality>? {
        // The in-memory list wins; when it is absent, every call parses the stored JSON again, and
        // null is returned if nothing is stored either.
        var nationalities = EnrollmentState.nationality
        if (nationalities == null) {
            val json = localStorageManager.prefs.getString(NativeCore.d(1194908071), null) ?: return null
            val type = NationalityListToken().type
            nationalities = Gson().fromJson<List<Nationality>>(json, type)
        }
        return nationalities
    }

    /** Sends the OTP request, solving the proof-of-work challenge when it is enabled. */
    suspend fun requestOtp(mobileNumber: String, selection: String): Pair<Boolean, Number> {
        // Generate session ID and record it in analytics and local storage
        val sessionId = UUID.randomUUID().toString()

        // The session ID is saved before any network call.
        analyticsTracker.setProperty(NativeCore.d(1663765816), sessionId)
        // The ID is stored before any network call, so it stays saved even if fetching the
        // settings or sending the request throws.
        localStorageManager.saveSessionId(sessionId)

        // Fetch the proof-of-work settings.
        val powSettingsResponse: PowSettingsResponse = restApi.getPowSettings()
        val powEnabled = powSettingsResponse.powEnabled
        val powBits: Number = powSettingsResponse.bits
        val powSettings = Pair(powEnabled, powBits)

        // powState.result must already hold a PowResult or this cast throws; the same object
        // receives the nonce and timings below.
        val answerResult = powState.result as PowResult
        localStorageManager.storePowSettings(powSettings)
        val request = OTPSRequest(
            email = mobileNumber,
            challenge = selection,
        )
        // When proof-of-work is disabled, pow stays null and the request is sent with no proof and
        // no elapsed time.
        val pow =
            if (!powEnabled) null else {
                // Hashing the serialized request ties the proof to these exact fields, so changing
                // the email or challenge needs a new solution.
                val payload = request.toJsonString()
                val difficulty = powBits.toInt()
                val startTime = System.currentTimeMillis()
                val hashAlgorithm = NativeCore.d(428263925)
                val payloadDigest = MessageDigest.getInstance(hashAlgorithm).digest(payload.toByteArray())
                val formatter = Formatter()
                for (byte in payloadDigest) {
                    formatter.format(NativeCore.d(811352720), byte)
                }
                val payloadHash = formatter.toString()
                val saltBytes = ByteArray(10)
                SecureRandom().nextBytes(saltBytes)
                // Ten random bytes encode to more than ten Base64 characters, and only the first
                // ten are kept as the salt.
                val salt = Base64.encodeToString(saltBytes, Base64.DEFAULT).substring(0, 10)
                val timeZone = TimeZone.getTimeZone(NativeCore.d(1584987724))
                val dateFormat: DateFormat = SimpleDateFormat(NativeCore.d(1587596117), Locale.ENGLISH)
                dateFormat.timeZone = timeZone
                val calendar = Calendar.getInstance(timeZone)
                calendar.timeZone = timeZone
                // If formatting fails, the error is logged and the null timestamp is still
                // interpolated into the header.
                val timestamp =
                    try {
                        dateFormat.format(calendar.time)
                    } catch (e: Throwable) {
                        Logger.e(NativeCore.d(821549022))
                        null
                    }
                val prefix = NativeCore.d(392257019)
                val separator = NativeCore.d(743732196)
                // The header joins the difficulty, timestamp, payload hash and salt, so only the
                // trailing counter varies during the search.
                val header =
                    "$prefix$difficulty$separator$timestamp$separator$payloadHash${NativeCore.d(355462653)}$salt$separator"

                // Search for a counter whose hash starts with the required number of zero bits
                val solveStart = System.currentTimeMillis()
                var counter = 0
                var candidate: String
                do {
                    // The counter is appended before it is incremented, so the first candidate
                    // ends in 0.
                    candidate = header + counter
                    counter++
                    val digest = MessageDigest.getInstance(hashAlgorithm).digest(candidate.toByteArray())
                    // The first four digest bytes form a big-endian 32-bit value, with digest[0]
                    // as the highest byte.
                    val leadingBits =
                        ((digest[1].toInt() and 0xff) shl 16) or ((digest[0].toInt() and 0xff) shl 24) or
                            ((digest[2].toInt() and 0xff) shl 8) or (digest[3].toInt() and 0xff)
                } while ((leadingBits and (-1 shl (if (difficulty <= 32) 32 - difficulty else 0))) != 0)
                // The nonce is the whole winning string, header plus counter, not just the
                // counter. The loop masks off the low (32 - difficulty) bits; with difficulty 20
                // the mask is -1 shl 12, so the top 20 bits must be zero. Above 32, all 32 bits
                // must be zero.
                answerResult.nonce = candidate
                val solveEnd = System.currentTimeMillis()
                val powHeader = StringPrefixUtils.joinWithPrefix(answerResult.nonce, separator, NativeCore.d(1447955395))
                // totalTime starts before the payload hash and header are built, while solveTime
                // covers only the counter search, so totalTime is never smaller.
                answerResult.totalTime = System.currentTimeMillis() - startTime
                answerResult.solveTime = solveEnd - solveStart
                powHeader
            }

        // Send OTP request
        restApi.requestPasswordlessOtp(
            request,
            pow,
            if (powEnabled) answerResult.totalTime.toString() else null,
        )
        // Persist the supplied mobile number.
        localStorageManager.prefs.edit(commit = false) {
            // This key is the one verifyPasswordless reads as the email, and commit = false
            // applies the write asynchronously.
            putString(NativeCore.d(221783449), mobileNumber)
        }

        Logger.i(NativeCore.d(878476079))
        // The returned pair of enabled flag and bit count is the same value stored before the
        // request.
        localStorageManager.storePowSettings(powSettings)
        return powSettings
    }

    /** Verifies the passwordless code and returns the issued token. */
    suspend fun verifyPasswordless(
        selection: String,
        verificationCode: String,
    ): String? =
        restApi
            .verifyPasswordless(
                VerifyPasswordlessRequest(
                    email = localStorageManager.prefs.getString(NativeCore.d(221783449), null).orEmpty(),
                    code = verificationCode,
                    code_verifier = selection,
                ),
                null,
                null,
                null,
                null,
            ).token
}
