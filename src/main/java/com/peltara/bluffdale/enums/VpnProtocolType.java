/*
 * Lists VPN protocol kinds as a proto2 enum numbered 1 to 7, with getValue for encoding and a
 * static fromValue that the Wire adapter calls for decoding.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum VpnProtocolType implements WireEnum {
  /**
   * Unlike the 9999 unknown markers in the other enums, the unknown protocol takes value 1, so a
   * decoded 1 means unknown rather than a missing value.
   */
  VPN_PROTOCOL_UNKNOWN(1),
  VPN_PROTOCOL_TYPE_PPTP(2),
  VPN_PROTOCOL_L2TP(3),
  VPN_PROTOCOL_IPSEC(4),
  VPN_PROTOCOL_SSL(5),
  VPN_PROTOCOL_IKEV2(6),
  VPN_PROTOCOL_OPEN_VPN(7);

  public static final ProtoAdapter<VpnProtocolType> ADAPTER = new VpnProtocolTypeAdapter();

  public final int value;

  VpnProtocolType(int value) {
    this.value = value;
  }

  @Override 
  public int getValue() {
    return value;
  }

  public static VpnProtocolType fromValue(int value) {
    switch (value) {
      case 1: return VPN_PROTOCOL_UNKNOWN;
      case 2: return VPN_PROTOCOL_TYPE_PPTP;
      case 3: return VPN_PROTOCOL_L2TP;
      case 4: return VPN_PROTOCOL_IPSEC;
      case 5: return VPN_PROTOCOL_SSL;
      case 6: return VPN_PROTOCOL_IKEV2;
      case 7: return VPN_PROTOCOL_OPEN_VPN;
      // Numbers outside 1 to 7 return null, which is separate from VPN_PROTOCOL_UNKNOWN.
      default: return null;
    }
  }

  public static final class VpnProtocolTypeAdapter extends EnumAdapter<VpnProtocolType> {
    public VpnProtocolTypeAdapter() {
      super(VpnProtocolType.class, Syntax.PROTO_2, null);
    }

    @Override public final VpnProtocolType fromValue(int value) {
      return VpnProtocolType.fromValue(value);
    }
  }
}
