/*
 * Describes a setting as enabled, disabled or unknown in a proto2 enum. getValue is used for
 * encoding, and a static fromValue is reused by the Wire adapter for decoding.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum SettingState implements WireEnum {
  STATE_ENABLED(1),
  STATE_DISABLED(2),
  STATE_UNKNOWN(3);

  public static final ProtoAdapter<SettingState> ADAPTER = new SettingStateAdapter();

  public final int value;

  SettingState(int value) {
    this.value = value;
  }

  @Override 
  public int getValue() {
    return value;
  }

  public static SettingState fromValue(int value) {
    switch (value) {
      case 1: return STATE_ENABLED;
      case 2: return STATE_DISABLED;
      case 3: return STATE_UNKNOWN;
      // STATE_UNKNOWN is the decoded result only for 3; any other number, such as 0 or 4, returns
      // null.
      default: return null;
    }
  }

  public static final class SettingStateAdapter extends EnumAdapter<SettingState> {
    public SettingStateAdapter() {
      super(SettingState.class, Syntax.PROTO_2, null);
    }

    @Override public final SettingState fromValue(int value) {
      return SettingState.fromValue(value);
    }
  }
}
