/*
 * Keeps one base URI for network monitor threats, builds per-threat URIs on it and recognizes
 * them: getUriFromId adds the numeric id as the last path segment, and isNetworkMonitorThreat
 * accepts any string that starts with the base URI's text.
 */
package com.peltara.netsecmonitorscore;

import app.parcel.StringUtils2;

import android.net.Uri;

import app.strings.NativeCore;

/**
 * Builds and recognizes URIs of network security monitor threats.
 */
public class DrareNexThreatDetector {
    public static final Uri DRARENEX_MONITOR_THREATS_URI = new Uri.Builder().scheme(NativeCore.d(1322552272))
            .authority(NativeCore.d(667872706))
            .appendPath(NativeCore.d(2020315280))
            .appendPath(NativeCore.d(2085192006))
            .build();

    public static boolean isNetworkMonitorThreat(String threatUri) {
        return !StringUtils2.isEmpty(threatUri) && threatUri.startsWith(DRARENEX_MONITOR_THREATS_URI.toString());
    }

    public static Uri getUriFromId(long threatId) {
        // For id 42 the result is the base URI with one more path segment, "42".
        return Uri.withAppendedPath(DRARENEX_MONITOR_THREATS_URI, String.valueOf(threatId));
    }
}
