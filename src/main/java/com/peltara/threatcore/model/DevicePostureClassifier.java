/*
 * Maps a free-form threat string to one device-posture Classification by testing, in a fixed
 * order, whether its lowercased form contains any of fifteen substrings fetched through
 * NativeCore.getString, and falls back to UNKNOWN.
 */
package com.peltara.threatcore.model;

import com.peltara.change.events.threat.Classification;

import java.util.Locale;

import app.strings.NativeCore;

/** Identifies the appropriate device posture classification based on the string input. */
public final class DevicePostureClassifier {

  /**
   * Returns the Classification of the first substring found. The method keeps no state, so the
   * result depends only on the input and the looked-up strings.
   */
  public static Classification classify(String uri) {

    // Null and empty input skip every test and go straight to UNKNOWN, so no method is ever called
    // on a null reference here.
    if (uri != null && !uri.isEmpty()) {
      // Each test lowercases the input with Locale.ENGLISH, which avoids locale-dependent case
      // rules; the input's case is ignored only if the looked-up substring is itself lowercase.
      // Order matters: an input containing both this substring and the one tested next yields
      // NO_DEVICE_LOCK, not OUT_OF_DATE_OS.
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(1767888087))) {
        return Classification.NO_DEVICE_LOCK;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(347610730))) {
        return Classification.OUT_OF_DATE_OS;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(1281276151))) {
        return Classification.OUT_OF_DATE_ASPL;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(1353216150))) {
        return Classification.VPN_NOT_ENABLED;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(1948747128))) {
        return Classification.PCP_DISABLED;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(1591009329))) {
        return Classification.UNENCRYPTED;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(1400054445))) {
        return Classification.DEVELOPER_MODE_ENABLED;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(1964588994))) {
        return Classification.USB_DEBUGGING_ENABLED;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(991615820))) {
        return Classification.UNKNOWN_SOURCES_ENABLED;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(2045873375))) {
        return Classification.AGENT_OUTDATED;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(170420553))) {
        return Classification.STORAGE_PERMISSION_NOT_ACCEPTED;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(1971820063))) {
        return Classification.NOTIFICATION_PERMISSION_NOT_ACCEPTED;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(1634164013))) {
        return Classification.PCP_PAUSED;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(471937264))) {
        return Classification.SMISHING_PERMISSIONS_NOT_ACCEPTED;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(1329225347))) {
        return Classification.DEVICE_ADMIN_NOT_ACTIVATED;
      }
    }

    // Reached for null or empty input, and for any text that contains none of the fifteen
    // substrings.
    return Classification.UNKNOWN;
  }
}
