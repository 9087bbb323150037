/*
 * Pairs launch modes with codes 0 to 3 and their labels, indexes every constant in byCode and
 * byLabel, and returns the label from toString.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of launch mode flags.
 */
public enum LaunchMode {
  SINGLE_INSTANCE(3, "singleInstance"),
  SINGLE_TASK(2, "singleTask"),
  SINGLE_TOP(1, "singleTop"),
  STANDARD(0, "standard");

  public final int code;
  public final String label;

  /**
   * These maps are filled in the static block rather than in the constructor, because enum
   * constants are built before these static fields are initialized.
   */
  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  LaunchMode(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (LaunchMode mode : values()) {
      byCode.put(mode.code, mode);
      byLabel.put(mode.label, mode);
    }
  }
}
