/*
 * Classifies a threat URI string into kinds such as app, file, config, network and OS threats. The
 * app, blacklisted-app, sideloaded-app and file checks delegate to URIUtils, and the
 * network-monitor check delegates to DrareNexThreatDetector. The config, network and OS checks
 * compare the string against prefixes built once from the static Uri constants.
 */
package com.peltara.threatcore.util;

import app.parcel.StringUtils2;

import android.net.Uri;

import com.peltara.androidcommons.util.URIUtils;
import com.peltara.netsecmonitorscore.DrareNexThreatDetector;

import app.strings.NativeCore;

public final class ThreatTypeDetector {
  /**
   * All three constants use the same scheme, authority and first path segment lookups; only the
   * last path segment comes from a different lookup.
   */
  public static final Uri CONFIG_THREAT_URI =
      new Uri.Builder()
          .scheme(NativeCore.getString(755302608))
          .authority(NativeCore.getString(1201530641))
          .appendPath(NativeCore.getString(381677661))
          .appendPath(NativeCore.getString(1015283427))
          .build();
  public static final Uri NETWORK_THREAT_URI =
      new Uri.Builder()
          .scheme(NativeCore.getString(755302608))
          .authority(NativeCore.getString(1201530641))
          .appendPath(NativeCore.getString(381677661))
          .appendPath(NativeCore.getString(862889215))
          .build();
  public static final Uri OS_THREAT_URI =
      new Uri.Builder()
          .scheme(NativeCore.getString(755302608))
          .authority(NativeCore.getString(1201530641))
          .appendPath(NativeCore.getString(381677661))
          .appendPath(NativeCore.getString(2142571415))
          .build();

  public static boolean isAppThreat(String uri) {
    return URIUtils.isAppURI(uri);
  }

  public static boolean isAppThreatType(String uri) {
    // True for any of the three app kinds; evaluation stops at the first check that matches.
    return isAppThreat(uri) || isBlacklistedAppThreat(uri) || isSideloadedAppThreat(uri);
  }

  public static boolean isBlacklistedAppThreat(String uri) {
    return URIUtils.isBlacklistedAppURI(uri);
  }

  public static boolean isConfigThreat(String uri) {
    // Plain string prefix test: a non-empty input that starts with the constant's text matches
    // even when more path or query text follows.
    return !StringUtils2.isEmpty(uri) && uri.startsWith(CONFIG_THREAT_URI.toString());
  }

  public static boolean isFileThreat(String uri) {
    return URIUtils.isFileURI(uri);
  }

  public static boolean isDrareNexThreat(String uri) {
    return !StringUtils2.isEmpty(uri) && DrareNexThreatDetector.isNetworkMonitorThreat(uri);
  }

  public static boolean isNetworkThreat(String uri) {
    return !StringUtils2.isEmpty(uri) && uri.startsWith(NETWORK_THREAT_URI.toString());
  }

  public static boolean isOsThreat(String uri) {
    return !StringUtils2.isEmpty(uri) && uri.startsWith(OS_THREAT_URI.toString());
  }

  public static boolean isSecurityDbThreat(String uri) {
    return isFileThreat(uri) || isAppThreat(uri);
  }

  public static boolean isSideloadedAppThreat(String uri) {
    return URIUtils.isSideloadedAppURI(uri);
  }
}
