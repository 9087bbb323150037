/*
 * Lists radio network technologies as a proto2 enum numbered 14000 to 14016 and converts between
 * constants and those wire numbers. getValue supplies the number for encoding, and the nested Wire
 * adapter decodes by delegating to the static fromValue switch. Adding a constant therefore means
 * extending both the declaration and that switch.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum NetworkType implements WireEnum {
  NETWORK_TYPE_UNKNOWN(14000),
  NETWORK_TYPE_GPRS(14001),
  NETWORK_TYPE_EDGE(14002),
  NETWORK_TYPE_UMTS(14003),
  NETWORK_TYPE_CDMA(14004),
  NETWORK_TYPE_EVDO_0(14005),
  NETWORK_TYPE_EVDO_A(14006),
  NETWORK_TYPE_1xRTT(14007),
  NETWORK_TYPE_HSDPA(14008),
  NETWORK_TYPE_HSUPA(14009),
  NETWORK_TYPE_HSPA(14010),
  NETWORK_TYPE_IDEN(14011),
  NETWORK_TYPE_EVDO_B(14012),
  NETWORK_TYPE_LTE(14013),
  NETWORK_TYPE_EHRPD(14014),
  NETWORK_TYPE_HSPAP(14015),
  NETWORK_TYPE_GSM(14016);

  public static final ProtoAdapter<NetworkType> ADAPTER = new NetworkTypeAdapter();

  /**
   * The wire number is distinct from ordinal(): NETWORK_TYPE_LTE has ordinal 13 but value 14013,
   * so data that is sent or stored must use this field.
   */
  public final int value;

  NetworkType(int value) {
    this.value = value;
  }

  @Override 
  public int getValue() {
    return value;
  }

  public static NetworkType fromValue(int value) {
    switch (value) {
      case 14000: return NETWORK_TYPE_UNKNOWN;
      case 14001: return NETWORK_TYPE_GPRS;
      case 14002: return NETWORK_TYPE_EDGE;
      case 14003: return NETWORK_TYPE_UMTS;
      case 14004: return NETWORK_TYPE_CDMA;
      case 14005: return NETWORK_TYPE_EVDO_0;
      case 14006: return NETWORK_TYPE_EVDO_A;
      case 14007: return NETWORK_TYPE_1xRTT;
      case 14008: return NETWORK_TYPE_HSDPA;
      case 14009: return NETWORK_TYPE_HSUPA;
      case 14010: return NETWORK_TYPE_HSPA;
      case 14011: return NETWORK_TYPE_IDEN;
      case 14012: return NETWORK_TYPE_EVDO_B;
      case 14013: return NETWORK_TYPE_LTE;
      case 14014: return NETWORK_TYPE_EHRPD;
      case 14015: return NETWORK_TYPE_HSPAP;
      case 14016: return NETWORK_TYPE_GSM;
      // Numbers outside 14000 to 14016, such as 13 or 14017, return null rather than
      // NETWORK_TYPE_UNKNOWN.
      default: return null;
    }
  }

  public static final class NetworkTypeAdapter extends EnumAdapter<NetworkType> {
    public NetworkTypeAdapter() {
      super(NetworkType.class, Syntax.PROTO_2, null);
    }

    @Override public final NetworkType fromValue(int value) {
      return NetworkType.fromValue(value);
    }
  }
}
