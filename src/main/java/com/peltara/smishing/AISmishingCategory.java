/*
 * Enumerates the AI smishing categories with their protobuf numbers, converting wire integers to
 * constants through fromValue and a proto2 Wire EnumAdapter.
 */
package com.peltara.smishing;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/**
 * AI Smishing Message Types
 */
public enum AISmishingCategory implements WireEnum {
  UNKNOWN_CATEGORY(0),
  SUSPICIOUS_INTENT(1);

  public final int value;

  AISmishingCategory(int value) {
    this.value = value;
  }

  public static AISmishingCategory fromValue(int value) {
    switch (value) {
      case 0: return UNKNOWN_CATEGORY;
      case 1: return SUSPICIOUS_INTENT;
      // Any number other than 0 or 1 yields null, which Wire's EnumAdapter reports as an
      // unrecognized constant.
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  public static final ProtoAdapter<AISmishingCategory> ADAPTER = new Adapter();

  public static final class Adapter extends EnumAdapter<AISmishingCategory> {
    public Adapter() {
      super(AISmishingCategory.class, Syntax.PROTO_2, UNKNOWN_CATEGORY);
    }

    @Override public final AISmishingCategory fromValue(int value) {
      return AISmishingCategory.fromValue(value);
    }
  }
}
