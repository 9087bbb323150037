/*
 * Pairs screen orientations with integer codes from -1 to 14 and their labels. The static block
 * builds byCode and byLabel at class load, and toString returns the label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of supported screen orientations.
 */
public enum ScreenOrientation {
  BEHIND(3, "behind"),
  FULL_SENSOR(10, "fullSensor"),
  FULL_USER(13, "fullUser"),
  LANDSCAPE(0, "landscape"),
  LOCKED(14, "locked"),
  NO_SENSOR(5, "nosensor"),
  PORTRAIT(1, "portrait"),
  REVERSE_LANDSCAPE(8, "reverseLandscape"),
  REVERSE_PORTRAIT(9, "reversePortrait"),
  SENSOR(4, "sensor"),
  SENSOR_LANDSCAPE(6, "sensorLandscape"),
  SENSOR_PORTRAIT(7, "sensorPortrait"),
  /**
   * This is the only negative code, so byCode holds -1 as a key for it.
   */
  UNSPECIFIED(-1, "unspecified"),
  USER(2, "user"),
  USER_LANDSCAPE(11, "userLandscape"),
  USER_PORTRAIT(12, "userPortrait");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  ScreenOrientation(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (ScreenOrientation orientation : values()) {
      byCode.put(orientation.code, orientation);
      // Labels mix case styles, such as "nosensor" beside "fullSensor", and must be looked up
      // exactly as declared.
      byLabel.put(orientation.label, orientation);
    }
  }
}
