/*
 * Pairs soft input adjust settings with codes 0, 10, 20 and 30 and their labels, indexed both ways
 * by the static block; toString returns the label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of softInputAdjust flags.
 */
public enum SoftInputAdjust {
  ADJUST_NOTHING(30, "adjustNothing"),
  /**
   * byLabel finds this constant under "adjustPan", the label given here.
   */
  ADJUST_PATH(20, "adjustPan"),
  ADJUST_RESIZE(10, "adjustResize"),
  ADJUST_UNSPECIFIED(0x0, "adjustUnspecified");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  SoftInputAdjust(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (SoftInputAdjust bit : values()) {
      byCode.put(bit.code, bit);
      byLabel.put(bit.label, bit);
    }
  }
}
