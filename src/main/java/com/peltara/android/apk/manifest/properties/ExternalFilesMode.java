/*
 * Pairs each external-files mode with an integer code and a manifest label. The static block fills
 * byCode and byLabel as the enum loads, and toString gives the label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of mode flags set in the application's manifest.
 */
public enum ExternalFilesMode {
  ALWAYS(2, "always"),
  INTO_EXISTING(1, "intoExisting"),
  NEVER(3, "never"),
  NONE(0, "none");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  ExternalFilesMode(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    // Codes 0 to 3 and the four labels are all distinct, so no map entry is overwritten.
    for (ExternalFilesMode mode : values()) {
      byCode.put(mode.code, mode);
      byLabel.put(mode.label, mode);
    }
  }
}
