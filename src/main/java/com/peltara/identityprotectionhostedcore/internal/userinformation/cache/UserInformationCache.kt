package com.peltara.identityprotectionhostedcore.internal.userinformation.cache

import android.content.Context
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.identityprotectionhostedcore.userinformation.model.UserInformation
import java.util.concurrent.TimeUnit
import app.strings.H_2

/**
 * Cache wrapper for user information data.
 *
 * Keeps the UserInformation in memory and stores its expiry time in SharedPreferences.
 */
class UserInformationCache(context: Context) {

  internal val prefsStore: PreferencesStore =
    PreferencesStore(context)
  val clock: SystemWrapper = SystemWrapper()

  /**
   * Cache user information with a TTL in minutes.
   */
  internal fun cacheWithTtl(response: UserInformation, ttlMins: Long) {
    // The in-memory copy lives in a process-wide object, so all cache instances share it. It is
    // gone after the process restarts.
    CachedUserInformation.userInformation = response

    // Negative TTLs are treated as zero.
    val ttl = if (ttlMins < 0L) 0L else ttlMins
    // Example: ttlMins 15 at a clock of 1,000,000 ms gives 1,000,000 + 900,000 = 1,900,000.
    val expires = clock.currentTimeMillis() + TimeUnit.MINUTES.toMillis(ttl)

    prefsStore.preferences.edit().putLong(H_2.d(1609286437), expires).apply()
  }

  /**
   * Holds the last cached UserInformation.
   */
  internal object CachedUserInformation {
    /**
     * Null until the first cacheWithTtl call.
     */
    var userInformation: UserInformation? = null
  }
}
