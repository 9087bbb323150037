package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum AnomalousProperties implements WireEnum {
  LINK_PROFILE(1),
  HOST_CERTIFICATE(2),
  PROTOCOL_PARAMETERS(3),
  ROOT_OF_TRUST(4),
  VPN_PRESENT(5),
  PROXY_PRESENT(6),
  WIFI_SSID(7),
  WIFI_BSSID(8),
  WIFI_AP_HOST(9),
  PINNED_CONNECTION(10),
  IP_ENDPOINT(11);

  public static final ProtoAdapter<AnomalousProperties> ADAPTER = new AnomalousPropertiesAdapter();

  public final int value;

  AnomalousProperties(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static AnomalousProperties fromValue(int value) {
    switch (value) {
      case 1: return LINK_PROFILE;
      case 2: return HOST_CERTIFICATE;
      case 3: return PROTOCOL_PARAMETERS;
      case 4: return ROOT_OF_TRUST;
      case 5: return VPN_PRESENT;
      case 6: return PROXY_PRESENT;
      case 7: return WIFI_SSID;
      case 8: return WIFI_BSSID;
      case 9: return WIFI_AP_HOST;
      case 10: return PINNED_CONNECTION;
      case 11: return IP_ENDPOINT;
      default: return null;
    }
  }

  public static final class AnomalousPropertiesAdapter extends EnumAdapter<AnomalousProperties> {
    public AnomalousPropertiesAdapter() {
      super(AnomalousProperties.class, Syntax.PROTO_2, null);
    }

    @Override public final AnomalousProperties fromValue(int value) {
      return AnomalousProperties.fromValue(value);
    }
  }
}
