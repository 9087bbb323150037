/*
 * Maps network connection kinds to proto2 wire numbers and back. The Wire adapter delegates
 * decoding to the static fromValue, so both paths share one table.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum NetworkConnectionType implements WireEnum {
  NETWORK_CONNECTION_TYPE_WIFI(1),
  NETWORK_CONNECTION_TYPE_MOBILE_CARRIER(2),
  /**
   * The unknown marker uses 9999 rather than the next number, so it stays outside the 1-and-2
   * range of the concrete kinds.
   */
  NETWORK_CONNECTION_TYPE_UNKNOWN(9999);

  public static final ProtoAdapter<NetworkConnectionType> ADAPTER = new NetworkConnectionTypeAdapter();

  public final int value;

  NetworkConnectionType(int value) {
    this.value = value;
  }

  @Override 
  public int getValue() {
    return value;
  }

  public static NetworkConnectionType fromValue(int value) {
    switch (value) {
      case 9999: return NETWORK_CONNECTION_TYPE_UNKNOWN;
      case 1: return NETWORK_CONNECTION_TYPE_WIFI;
      case 2: return NETWORK_CONNECTION_TYPE_MOBILE_CARRIER;
      // Any other number, including 0, yields null, which Wire's adapter treats as an unknown
      // constant.
      default: return null;
    }
  }

  public static final class NetworkConnectionTypeAdapter extends EnumAdapter<NetworkConnectionType> {
    public NetworkConnectionTypeAdapter() {
      super(NetworkConnectionType.class, Syntax.PROTO_2, null);
    }

    @Override public final NetworkConnectionType fromValue(int value) {
      return NetworkConnectionType.fromValue(value);
    }
  }
}
