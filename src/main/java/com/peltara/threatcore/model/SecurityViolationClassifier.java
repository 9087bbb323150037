/*
 * Maps a threat string to ACCESS_CONTROL_VIOLATION or ROOT_JAILBREAK when its lowercased form
 * contains the matching NativeCore substring, testing ACCESS_CONTROL_VIOLATION first, and returns
 * UNKNOWN for null, empty or unmatched input.
 */
package com.peltara.threatcore.model;

import com.peltara.change.events.threat.Classification;

import java.util.Locale;

import app.strings.NativeCore;

/**
 * Identifies the appropriate system OS violation classification based on the string input.
 */
public final class SecurityViolationClassifier {

  public static Classification classify(String uri) {

    if (uri != null && !uri.isEmpty()) {
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(1887010053))) {
        return Classification.ACCESS_CONTROL_VIOLATION;
      }
      if (uri.toLowerCase(Locale.ENGLISH).contains(NativeCore.getString(407558380))) {
        return Classification.ROOT_JAILBREAK;
      }
    }

    return Classification.UNKNOWN;
  }
}
