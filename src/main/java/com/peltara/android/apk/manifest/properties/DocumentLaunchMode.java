package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the values of an activity's documentLaunchMode attribute.
 */
public enum DocumentLaunchMode {
  NONE(0, "none"),
  INTO_EXISTING(1, "intoExisting"),
  ALWAYS(2, "always"),
  NEVER(3, "never");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();

  DocumentLaunchMode(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (DocumentLaunchMode mode : values()) {
      byCode.put(mode.code, mode);
    }
  }
}
