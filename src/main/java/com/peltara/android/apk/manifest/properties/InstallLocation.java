/*
 * Pairs each install location with an integer code and a label, indexed both ways by byCode and
 * byLabel, which the static block fills once the constants exist.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of install location flags.
 */
public enum InstallLocation {
  AUTO(0, "auto"),
  INTERNAL_ONLY(1, "internalOnly"),
  PREFER_EXTERNAL(2, "preferExternal");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  InstallLocation(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (InstallLocation loc : values()) {
      // Codes are boxed to Integer keys, so byCode.get(1) finds INTERNAL_ONLY.
      byCode.put(loc.code, loc);
      byLabel.put(loc.label, loc);
    }
  }
}
