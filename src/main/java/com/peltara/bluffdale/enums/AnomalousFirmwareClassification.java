package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum AnomalousFirmwareClassification implements WireEnum {
  ANOMALOUS_FIRMWARE_CLASSIFICATION_UNKNOWN(0),
  JAILBREAK(1),
  ACCESS_CONTROL_VIOLATION(2);

  public static final ProtoAdapter<AnomalousFirmwareClassification> ADAPTER = new AnomalousFirmwareClassificationAdapter();

  public final int value;

  AnomalousFirmwareClassification(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static AnomalousFirmwareClassification fromValue(int value) {
    switch (value) {
      case 0: return ANOMALOUS_FIRMWARE_CLASSIFICATION_UNKNOWN;
      case 1: return JAILBREAK;
      case 2: return ACCESS_CONTROL_VIOLATION;
      default: return null;
    }
  }

  public static final class AnomalousFirmwareClassificationAdapter extends EnumAdapter<AnomalousFirmwareClassification> {
    public AnomalousFirmwareClassificationAdapter() {
      super(AnomalousFirmwareClassification.class, Syntax.PROTO_2, null);
    }

    @Override public final AnomalousFirmwareClassification fromValue(int value) {
      return AnomalousFirmwareClassification.fromValue(value);
    }
  }
}
