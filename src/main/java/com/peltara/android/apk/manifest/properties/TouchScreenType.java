/*
 * Pairs touch screen types with codes 0 to 3 and their labels, with byCode and byLabel filled by
 * the static block at class load; toString gives the label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of touch screen type flags.
 */
public enum TouchScreenType {
  FINGER(3, "finger"),
  NO_TOUCH(1, "notouch"),
  STYLUS(2, "stylus"),
  UNDEFINED(0, "undefined");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  TouchScreenType(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (TouchScreenType type : values()) {
      byCode.put(type.code, type);
      // "notouch" is stored in lowercase, so only that spelling finds NO_TOUCH.
      byLabel.put(type.label, type);
    }
  }
}
