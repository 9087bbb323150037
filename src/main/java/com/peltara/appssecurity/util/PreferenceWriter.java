package com.peltara.appssecurity.util;

import android.content.SharedPreferences;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import org.slf4j.LoggerFactory;

import preferences.SharedPreferencesProvider;
import app.strings.NativeCore;

/**
 * A utility class to save data to shared preference.
 */
public final class PreferenceWriter {

  static {
    LoggerFactory.getLogger(PreferenceWriter.class);
  }


  /**
   * Saves an int value to shared preference.
   *
   * @param index value which needs to be stored.
   */
  public static void saveIntPreference(final int index) {
    final SharedPreferences preference = SharedPreferencesProvider.getSharedPreferences(
        Components.from(AndroidComponent.class).context()
    );
    final SharedPreferences.Editor editor = preference.edit();
    editor.putInt(NativeCore.decode(87843636), index).apply();
  }

  /**
   * Saves a long value to shared preference.
   * @param epoch value which needs to be stored.
   */
  public static void saveLongPreference(long epoch) {
    final SharedPreferences preference = SharedPreferencesProvider.getSharedPreferences(
        Components.from(AndroidComponent.class).context()
    );
    final SharedPreferences.Editor editor = preference.edit();
    editor.putLong(NativeCore.decode(1468666002), epoch).apply();
  }



  public static final int DEFAULT_INDEX = 0;


}
