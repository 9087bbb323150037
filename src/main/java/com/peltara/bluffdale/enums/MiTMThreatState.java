package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum MiTMThreatState implements WireEnum {
  ACTIVE(1),
  CLEARED(2);

  public static final ProtoAdapter<MiTMThreatState> ADAPTER = new MiTMThreatStateAdapter();

  public final int value;

  MiTMThreatState(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static MiTMThreatState fromValue(int value) {
    switch (value) {
      case 1: return ACTIVE;
      case 2: return CLEARED;
      default: return null;
    }
  }

  public static final class MiTMThreatStateAdapter extends EnumAdapter<MiTMThreatState> {
    public MiTMThreatStateAdapter() {
      super(MiTMThreatState.class, Syntax.PROTO_2, null);
    }

    @Override public final MiTMThreatState fromValue(int value) {
      return MiTMThreatState.fromValue(value);
    }
  }
}
