/*
 * Represents phone radio types as a proto2 enum numbered 15000 to 15003, with a Wire adapter that
 * decodes through the static fromValue switch.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum PhoneType implements WireEnum {
  /**
   * PHONE_TYPE_NONE is a real constant with value 15000, so a decoded 15000 is distinct from the
   * null returned for an unlisted number.
   */
  PHONE_TYPE_NONE(15000),
  PHONE_TYPE_GSM(15001),
  PHONE_TYPE_CDMA(15002),
  PHONE_TYPE_SIP(15003);

  public static final ProtoAdapter<PhoneType> ADAPTER = new PhoneTypeAdapter();

  public final int value;

  PhoneType(int value) {
    this.value = value;
  }

  @Override 
  public int getValue() {
    return value;
  }

  public static PhoneType fromValue(int value) {
    switch (value) {
      case 15000: return PHONE_TYPE_NONE;
      case 15001: return PHONE_TYPE_GSM;
      case 15002: return PHONE_TYPE_CDMA;
      case 15003: return PHONE_TYPE_SIP;
      // For example, 15004 or 0 lands here and returns null.
      default: return null;
    }
  }

  public static final class PhoneTypeAdapter extends EnumAdapter<PhoneType> {
    public PhoneTypeAdapter() {
      super(PhoneType.class, Syntax.PROTO_2, null);
    }

    @Override public final PhoneType fromValue(int value) {
      return PhoneType.fromValue(value);
    }
  }
}
