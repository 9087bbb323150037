/*
 * Pairs keyboard types with integer codes and labels, with the lookup tables byCode and byLabel
 * filled by the static block at class load.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of keyboard type flags.
 */
public enum KeyboardType {
  NO_KEYS(1, "nokeys"),
  QWERTY(2, "qwerty"),
  TWELVEKEY(3, "twelvekey"),
  UNDEFINED(0, "undefined");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  KeyboardType(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (KeyboardType type : values()) {
      byCode.put(type.code, type);
      // Label keys match case-sensitively: "nokeys" finds NO_KEYS and "noKeys" does not.
      byLabel.put(type.label, type);
    }
  }
}
