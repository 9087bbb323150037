/*
 * Pairs soft input states with codes 0 to 5 and their labels. The static block fills byCode and
 * byLabel once the constants exist, and toString returns the label.
 */
package com.peltara.android.apk.manifest.properties;

import java.util.HashMap;

/**
 * Contains the list of soft input state flags.
 */
public enum SoftInputState {
  STATE_ALWAYS_HIDDEN(0x3, "stateAlwaysHidden"),
  STATE_ALWAYS_VISIBLE(0x5, "stateAlwaysVisible"),
  STATE_HIDDEN(0x2, "stateHidden"),
  STATE_UNCHANGED(0x1, "stateUnchanged"),
  STATE_VISIBLE(0x4, "stateVisible"),
  STATE_UNSPECIFIED(0x0, "stateUnspecified");

  public final int code;
  public final String label;

  public static final HashMap byCode = new HashMap();
  public static final HashMap byLabel = new HashMap();

  SoftInputState(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }

  static {
    for (SoftInputState state : values()) {
      // Each code and each label is unique, so all six constants stay reachable in both maps.
      byCode.put(state.code, state);
      byLabel.put(state.label, state);
    }
  }
}
