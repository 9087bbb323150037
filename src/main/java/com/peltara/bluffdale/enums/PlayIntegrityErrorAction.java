package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum PlayIntegrityErrorAction implements WireEnum {
  DETECT_ON_ERROR(1);

  public static final ProtoAdapter<PlayIntegrityErrorAction> ADAPTER = new PlayIntegrityErrorActionAdapter();

  public final int value;

  PlayIntegrityErrorAction(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static PlayIntegrityErrorAction fromValue(int value) {
    switch (value) {
      case 1: return DETECT_ON_ERROR;
      default: return null;
    }
  }

  public static final class PlayIntegrityErrorActionAdapter extends EnumAdapter<PlayIntegrityErrorAction> {
    public PlayIntegrityErrorActionAdapter() {
      super(PlayIntegrityErrorAction.class, Syntax.PROTO_2, null);
    }

    @Override public final PlayIntegrityErrorAction fromValue(int value) {
      return PlayIntegrityErrorAction.fromValue(value);
    }
  }
}
