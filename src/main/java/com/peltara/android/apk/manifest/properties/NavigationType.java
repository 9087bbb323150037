/*
 * Pairs navigation types with codes 0 to 4 and their labels, indexed both ways by the static block
 * when the enum loads; toString returns the label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of navigation type flags.
 */
public enum NavigationType {
  DPAD(2, "dpad"),
  NONAV(1, "nonav"),
  TRACKBALL(3, "trackball"),
  UNDEFINED(0, "undefined"),
  WHEEL(4, "wheel");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  NavigationType(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (NavigationType type : values()) {
      // A code outside 0 to 4 has no entry, so byCode.get returns null for it.
      byCode.put(type.code, type);
      byLabel.put(type.label, type);
    }
  }
}
