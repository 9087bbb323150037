package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of persistence mode flags.
 */
public enum PersistenceMode {
  PERSIST_ACROSS_REBOOTS(2, "persistAcrossReboots"),
  PERSIST_NEVER(1, "persistNever"),
  PERSIST_ROOT_ONLY(0, "persistRootOnly");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  PersistenceMode(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    // Labels are matched exactly as declared above, so byLabel finds PERSIST_NEVER only under
    // "persistNever" spelled as it stands there.
    for (PersistenceMode mode : values()) {
      byCode.put(mode.code, mode);
      byLabel.put(mode.label, mode);
    }
  }
}
