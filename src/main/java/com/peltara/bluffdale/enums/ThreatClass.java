/*
 * Classifies network anomalies into thirteen threat classes numbered 1 to 13 in a proto2 enum.
 * Each constant carries its wire number for encoding via getValue, while the nested Wire adapter
 * decodes by calling the static fromValue switch. A new class therefore needs both a declared
 * constant and a matching case.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum ThreatClass implements WireEnum {
  ANOMALOUS_HOST_CERTIFICATE(1),
  ANOMALOUS_PROTOCOL_PARAMETERS(2),
  ANOMALOUS_PROXY_PRESENT(3),
  ANOMALOUS_IP_ENDPOINT(4),
  ANOMALOUS_LINK_PROFILE(5),
  ANOMALOUS_ROOT_OF_TRUST(6),
  ANOMALOUS_PINNED_CERT(7),
  ANOMALOUS_VPN_PRESENT(8),
  ANOMALOUS_WIFI_BSSID(9),
  ANOMALOUS_WIFI_SSID(10),
  ANOMALOUS_WIFI_AP_HOST(11),
  ANOMALOUS_GATEWAY_ADDRESS_CHANGE(12),
  ANOMALOUS_PORT_SCAN_DETECTION(13);

  public static final ProtoAdapter<ThreatClass> ADAPTER = new ThreatClassAdapter();

  /**
   * For every constant here the value equals ordinal() plus one; for example, ANOMALOUS_WIFI_SSID
   * has ordinal 9 and value 10. Only this field is the wire number.
   */
  public final int value;

  ThreatClass(int value) {
    this.value = value;
  }

  @Override 
  public int getValue() {
    return value;
  }

  public static ThreatClass fromValue(int value) {
    switch (value) {
      case 1: return ANOMALOUS_HOST_CERTIFICATE;
      case 2: return ANOMALOUS_PROTOCOL_PARAMETERS;
      case 3: return ANOMALOUS_PROXY_PRESENT;
      case 4: return ANOMALOUS_IP_ENDPOINT;
      case 5: return ANOMALOUS_LINK_PROFILE;
      case 6: return ANOMALOUS_ROOT_OF_TRUST;
      case 7: return ANOMALOUS_PINNED_CERT;
      case 8: return ANOMALOUS_VPN_PRESENT;
      case 9: return ANOMALOUS_WIFI_BSSID;
      case 10: return ANOMALOUS_WIFI_SSID;
      case 11: return ANOMALOUS_WIFI_AP_HOST;
      case 12: return ANOMALOUS_GATEWAY_ADDRESS_CHANGE;
      case 13: return ANOMALOUS_PORT_SCAN_DETECTION;
      // There is no unknown class, so any number outside 1 to 13 returns null.
      default: return null;
    }
  }

  public static final class ThreatClassAdapter extends EnumAdapter<ThreatClass> {
    public ThreatClassAdapter() {
      super(ThreatClass.class, Syntax.PROTO_2, null);
    }

    @Override public final ThreatClass fromValue(int value) {
      return ThreatClass.fromValue(value);
    }
  }
}
