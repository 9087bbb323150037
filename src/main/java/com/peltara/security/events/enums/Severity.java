/*
 * Maps three severity levels to sparse wire codes 9000, 1 and 6 and back, with a Wire adapter
 * whose decoding forwards to the static lookup.
 */
package com.peltara.security.events.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum Severity implements WireEnum {
  NONE_SEVERITY(9000),

  MODERATE_SEVERITY(1),

  HIGH_SEVERITY(6);

  public static final ProtoAdapter<Severity> ADAPTER = new ProtoAdapter_Severity();

  public final int value;

  private Severity(int value) {
    this.value = value;
  }

  /**
   * 6 gives HIGH_SEVERITY; codes 2 to 5, like any other unlisted code, return null.
   */
  public static Severity fromValue(int value) {
    switch (value) {
      case 9000: return NONE_SEVERITY;
      case 1: return MODERATE_SEVERITY;
      case 6: return HIGH_SEVERITY;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  /**
   * Adapter behind ADAPTER, sharing the static lookup for decoding.
   */
  public static final class ProtoAdapter_Severity extends EnumAdapter<Severity> {
    public ProtoAdapter_Severity() {
      super(
          Severity.class, // type
          Syntax.PROTO_2, // syntax
          null // identity
      );
    }

    @Override public final Severity fromValue(int value) {
      return Severity.fromValue(value);
    }
  }
}
