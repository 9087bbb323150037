/*
 * Maps four operating modes to the protobuf numbers 1 to 4 and back, and supplies the Wire adapter
 * that reads and writes them as varints. Decoding goes through the adapter's fromValue into the
 * enum's own lookup.
 */
package com.peltara.bluffdale.messages.safe_browsing;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum PCPOperatingMode implements WireEnum {
  FULL_VPN_TUNNEL(1),

  DNS_ONLY(2),

  OFF(3),

  HYBRID(4)
  ;

  public final int value;

  public static final ProtoAdapter<PCPOperatingMode> ADAPTER = new PCPOperatingModeAdapter();

  private PCPOperatingMode(int value) {
    this.value = value;
  }

  /**
   * Numbers outside 1 to 4, such as 0 or 5, give null rather than an exception, and the caller
   * must handle that.
   */
  public static PCPOperatingMode fromValue(int value) {
    switch (value) {
      case 1: return FULL_VPN_TUNNEL;
      case 2: return DNS_ONLY;
      case 3: return OFF;
      case 4: return HYBRID;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final class PCPOperatingModeAdapter extends EnumAdapter<PCPOperatingMode> {
    public PCPOperatingModeAdapter() {
      super(PCPOperatingMode.class, Syntax.PROTO_2, null);
    }

    @Override
    public final PCPOperatingMode fromValue(int value) {
      return PCPOperatingMode.fromValue(value);
    }
  }
}
