package com.peltara.identityprotectionhostedcore.internal.userinformation.cache

import android.content.Context
import android.content.SharedPreferences
import app.strings.H_2

/** Wraps the SharedPreferences used by the user information cache. */
internal class PreferencesStore(context: Context) {
  /**
   * Private mode limits the file to this app. The field is internal so the cache can write its own
   * keys through it.
   */
  internal val preferences: SharedPreferences =
    context.getSharedPreferences(H_2.d(1534889723), Context.MODE_PRIVATE)

  /** Resets the stored timestamp to 0. */
  fun clear() {
    // apply() writes to disk in the background, but reads through prefs see 0 at once.
    preferences.edit().putLong(H_2.d(516759864), 0L).apply()
  }
}
