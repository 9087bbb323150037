/*
 * Pairs the two UI option values with codes 0x0 and 0x1 and their labels, indexed both ways by the
 * static block; toString returns the label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of uiOption flags.
 */
public enum UiOptions {
  NONE(0x0, "none"),
  SPLIT_ACTION_BAR_WHEN_NARROW(0x1, "splitActionBarWhenNarrow");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  UiOptions(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (UiOptions opt : values()) {
      // byCode.get(0x1) gives SPLIT_ACTION_BAR_WHEN_NARROW, and any other code except 0x0 gives
      // null.
      byCode.put(opt.code, opt);
      byLabel.put(opt.label, opt);
    }
  }
}
