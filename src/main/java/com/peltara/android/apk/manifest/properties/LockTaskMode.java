package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the values of an activity's lockTaskMode attribute.
 */
public enum LockTaskMode {
  NORMAL(0, "normal"),
  NEVER(1, "never"),
  ALWAYS(2, "always"),
  IF_WHITELISTED(3, "if_whitelisted");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();

  LockTaskMode(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (LockTaskMode mode : values()) {
      byCode.put(mode.code, mode);
    }
  }
}
