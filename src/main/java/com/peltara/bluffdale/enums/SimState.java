/*
 * Models SIM card states as a proto2 enum numbered 16000 to 16008. Encoding uses each constant's
 * value through getValue. Decoding runs through the nested Wire adapter, which forwards to the
 * static fromValue switch so both share a single mapping.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum SimState implements WireEnum {
  SIM_STATE_UNKNOWN(16000),
  SIM_STATE_ABSENT(16001),
  SIM_STATE_PIN_REQUIRED(16002),
  SIM_STATE_PUK_REQUIRED(16003),
  SIM_STATE_NETWORK_LOCKED(16004),
  SIM_STATE_READY(16005),
  SIM_STATE_NOT_READY(16006),
  SIM_STATE_PERM_DISABLED(16007),
  SIM_STATE_CARD_IO_ERROR(16008);

  public static final ProtoAdapter<SimState> ADAPTER = new SimStateAdapter();

  /**
   * Each wire number is offset from its ordinal by 16000: SIM_STATE_READY has ordinal 5 and value
   * 16005.
   */
  public final int value;

  SimState(int value) {
    this.value = value;
  }

  @Override 
  public int getValue() {
    return value;
  }

  public static SimState fromValue(int value) {
    switch (value) {
      case 16000: return SIM_STATE_UNKNOWN;
      case 16001: return SIM_STATE_ABSENT;
      case 16002: return SIM_STATE_PIN_REQUIRED;
      case 16003: return SIM_STATE_PUK_REQUIRED;
      case 16004: return SIM_STATE_NETWORK_LOCKED;
      case 16005: return SIM_STATE_READY;
      case 16006: return SIM_STATE_NOT_READY;
      case 16007: return SIM_STATE_PERM_DISABLED;
      case 16008: return SIM_STATE_CARD_IO_ERROR;
      // Unlisted numbers, for example 16009, return null rather than SIM_STATE_UNKNOWN.
      default: return null;
    }
  }

  public static final class SimStateAdapter extends EnumAdapter<SimState> {
    public SimStateAdapter() {
      super(SimState.class, Syntax.PROTO_2, null);
    }

    @Override public final SimState fromValue(int value) {
      return SimState.fromValue(value);
    }
  }
}
