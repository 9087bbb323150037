package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum PlayIntegrityAnomalyIndication implements WireEnum {
  MISSING_REQUIRED_VERDICT_LABELS(1);

  public static final ProtoAdapter<PlayIntegrityAnomalyIndication> ADAPTER = new PlayIntegrityAnomalyIndicationAdapter();

  public final int value;

  PlayIntegrityAnomalyIndication(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static PlayIntegrityAnomalyIndication fromValue(int value) {
    switch (value) {
      case 1: return MISSING_REQUIRED_VERDICT_LABELS;
      default: return null;
    }
  }

  public static final class PlayIntegrityAnomalyIndicationAdapter extends EnumAdapter<PlayIntegrityAnomalyIndication> {
    public PlayIntegrityAnomalyIndicationAdapter() {
      super(PlayIntegrityAnomalyIndication.class, Syntax.PROTO_2, null);
    }

    @Override public final PlayIntegrityAnomalyIndication fromValue(int value) {
      return PlayIntegrityAnomalyIndication.fromValue(value);
    }
  }
}
