/*
 * Pairs whitelist modes with codes 0 to 3 and their labels, which the static block indexes in
 * byCode and byLabel when the enum loads; toString returns the label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of whitelist mode flags.
 */
public enum WhitelistMode {
  ALWAYS(2, "always"),
  /**
   * This label uses an underscore, so byLabel needs "if_whitelisted" exactly as written.
   */
  IF_WHITELISTED(3, "if_whitelisted"),
  NEVER(1, "never"),
  NORMAL(0, "normal");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  WhitelistMode(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (WhitelistMode mode : values()) {
      byCode.put(mode.code, mode);
      byLabel.put(mode.label, mode);
    }
  }
}
