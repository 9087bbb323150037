/*
 * Encodes whether a network threat is active or cleared as a proto2 enum, with a Wire adapter that
 * decodes through the static fromValue lookup.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum NetworkThreatState implements WireEnum {
  ACTIVE_THREAT(1),
  CLEARED_THREAT(2);

  public static final ProtoAdapter<NetworkThreatState> ADAPTER = new NetworkThreatStateAdapter();

  public final int value;

  NetworkThreatState(int value) {
    this.value = value;
  }

  @Override 
  public int getValue() {
    return value;
  }

  public static NetworkThreatState fromValue(int value) {
    switch (value) {
      case 1: return ACTIVE_THREAT;
      case 2: return CLEARED_THREAT;
      // There is no unknown constant here, so every number other than 1 or 2, including 0, returns
      // null and decoding treats it as unrecognised.
      default: return null;
    }
  }

  public static final class NetworkThreatStateAdapter extends EnumAdapter<NetworkThreatState> {
    public NetworkThreatStateAdapter() {
      super(NetworkThreatState.class, Syntax.PROTO_2, null);
    }

    @Override public final NetworkThreatState fromValue(int value) {
      return NetworkThreatState.fromValue(value);
    }
  }
}
