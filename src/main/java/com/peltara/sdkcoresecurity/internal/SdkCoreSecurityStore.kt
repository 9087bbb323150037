/*
 * Persists SDK core settings in the sdk_core_security_prefs file: the enrollment type and SDK mode
 * as enum names, plus the auth-valid and first-launch flags. Setters write asynchronously with
 * apply. getInstance builds one shared store lazily with double-checked locking.
 */
package com.peltara.sdkcoresecurity.internal

import android.content.Context
import android.content.SharedPreferences
import com.peltara.enrollment.EnrollmentConfig.EnrollmentType

internal class SdkCoreSecurityStore(private val preferences: SharedPreferences) {

    var enrollmentType: EnrollmentType?
        get() = preferences
            .getString(KEY_ENROLLMENT_TYPE, null)
            ?.let { EnrollmentType.valueOf(it) }
        set(enrollmentType) {
            preferences
                .edit()
                .putString(KEY_ENROLLMENT_TYPE, enrollmentType?.toString())
                .apply()
        }

    var sdkMode: SdkMode?
        get() = preferences
            .getString(KEY_SDK_MODE, null)
            ?.let { SdkMode.valueOf(it) }
        set(sdkMode) {
            preferences
                .edit()
                .putString(KEY_SDK_MODE, sdkMode?.toString())
                .apply()
        }

    var isAuthValid: Boolean
        get() = preferences.getBoolean(KEY_AUTH_VALID, true)
        set(authValid) {
            preferences.edit().putBoolean(KEY_AUTH_VALID, authValid).apply()
        }

    var isFirstTimeLaunch: Boolean
        get() = preferences.getBoolean(app.strings.H_2.d(1699109661), true)
        set(isFirstTimeLaunch) {
            preferences.edit().putBoolean(app.strings.H_2.d(712238583), isFirstTimeLaunch).apply()
        }

    fun clear() {
        val editor = preferences.edit()
        // The four named removals are applied first, and then clear() is applied on the same
        // editor.
        editor.remove(app.strings.H_2.d(1437165324))
            .remove(app.strings.H_2.d(1371420200))
            .remove(app.strings.H_2.d(627507366))
            .remove(app.strings.H_2.d(1741064992))
            .apply()
        // clear() drops every key in the file. Afterwards the enum getters return null and both
        // flags read true.
        editor.clear().apply()
    }

    companion object {
        const val PREF_NAME = "sdk_core_security_prefs"
        const val KEY_SDK_MODE = "sdk_mode"
        const val KEY_ENROLLMENT_TYPE = "enrollment_type"
        private const val KEY_AUTH_VALID = "auth_valid"

        @Volatile
        private var instance: SdkCoreSecurityStore? = null

        fun getInstance(context: Context): SdkCoreSecurityStore {
            // The context is only used on the first call that creates the instance.
            return instance ?: synchronized(this) {
                instance ?: run {
                    val pref: SharedPreferences =
                        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    SdkCoreSecurityStore(pref).also { instance = it }
                }
            }
        }
    }
}
