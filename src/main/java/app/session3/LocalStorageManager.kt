package app.session3

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import app.locale2.Language
import app.strings.ActionHolder
import app.strings.NativeCore

/**
 * The app's stored session values in one SharedPreferences file. AuthInterceptor reads the tokens
 * and ids under the same plain key names.
 */
class LocalStorageManager(private val context: Context) {

    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("enrolment", Context.MODE_PRIVATE)

    val prefs: SharedPreferences get() = preferences

    val sharedPreferences: SharedPreferences get() = preferences

    /** The applicant's e-mail address as the code request stored it ([getStoredValue]), or empty. */
    fun email(): String = getStoredValue()

    fun setAccessToken(token: String) {
        preferences.edit().putString("access_token", token).apply()
    }

    fun saveAccessToken(token: String) = setAccessToken(token)

    /** The X-Transaction-Id of every request. */
    fun saveSessionId(sessionId: String) {
        preferences.edit().putString("unique_id", sessionId).apply()
    }

    /** The id of the support request being filed, sent with the session's logs. */
    fun setRequestId(requestId: String) {
        preferences.edit().putString("request_id", requestId).apply()
    }

    fun getSessionId(): String? = preferences.getString("unique_id", null)

    fun storePowSettings(settings: Pair<Boolean, Number>) {
        preferences.edit()
            .putBoolean("pow_enabled", settings.first)
            .putInt("pow_bits", settings.second.toInt())
            .apply()
    }

    fun selectedLanguage(): Language? {
        val code = preferences.getString("language", null) ?: return null
        return Language.values().firstOrNull { it.languageCode == code }
    }

    /** Keeps the language chosen in the info screen; [selectedLanguage] reads it back. */
    fun saveLanguage(language: Language) {
        preferences.edit().putString("language", language.languageCode).apply()
    }

    /** The address saved with the last code request, under the key AuthRepository.requestOtp writes. */
    fun getStoredValue(): String = preferences.getString(NativeCore.d(221783449), "") ?: ""

    /** The login secrets, under the key LoginHandler.generateSessionToken keeps them. */
    fun getStoredSecrets(): Set<String> = preferences.getStringSet(ActionHolder.d(1824788543), emptySet()) ?: emptySet()

    fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
