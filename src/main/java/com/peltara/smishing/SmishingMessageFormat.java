/*
 * Lists the delivery formats a message can arrive in, numbered 0 to 3, with a proto2 Wire adapter
 * that maps wire integers back to constants.
 */
package com.peltara.smishing;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/**
 * format of received message
 */
public enum SmishingMessageFormat implements WireEnum {
  UNKNOWN(0),
  SMS(1),
  MMS(2),
  RCS(3);

  public static final Adapter ADAPTER = new Adapter();

  public final int value;

  SmishingMessageFormat(int value) {
    this.value = value;
  }

  @Override public final int getValue() {
    return value;
  }

  public static final class Adapter extends EnumAdapter<SmishingMessageFormat> {
    public Adapter() {
      super(SmishingMessageFormat.class, Syntax.PROTO_2, UNKNOWN);
    }

    @Override public final SmishingMessageFormat fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return SMS;
        case 2: return MMS;
        case 3: return RCS;
        // Numbers outside 0 to 3 return null, so the adapter rejects them instead of falling back
        // to UNKNOWN.
        default: return null;
      }
    }
  }
}
