/*
 * Enumerates the fraud smishing categories with their protobuf numbers, backed by a proto2 Wire
 * adapter.
 */
package com.peltara.smishing;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/**
 * Fraud Smishing Message Types
 */
public enum FraudSmishingCategory implements WireEnum {
  UNKNOWN_FRAUD_CATEGORY(0),
  CEO_FRAUD(1);

  public final int value;

  FraudSmishingCategory(int value) {
    this.value = value;
  }

  public static FraudSmishingCategory fromValue(int value) {
    switch (value) {
      case 0: return UNKNOWN_FRAUD_CATEGORY;
      case 1: return CEO_FRAUD;
      // Unlisted numbers return null rather than UNKNOWN_FRAUD_CATEGORY, so a missing mapping
      // differs from the explicit value 0.
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  public static final ProtoAdapter<FraudSmishingCategory> ADAPTER = new Adapter();

  public static final class Adapter extends EnumAdapter<FraudSmishingCategory> {
    public Adapter() {
      // UNKNOWN_FRAUD_CATEGORY is already set here, because enum constants are initialized before
      // the static ADAPTER field that runs this constructor.
      super(FraudSmishingCategory.class, Syntax.PROTO_2, UNKNOWN_FRAUD_CATEGORY);
    }

    @Override public final FraudSmishingCategory fromValue(int value) {
      return FraudSmishingCategory.fromValue(value);
    }
  }
}
