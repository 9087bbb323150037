/*
 * Maps the 49 threat classification numbers, 1 to 49, to named enum constants and back, and
 * supplies the Wire adapter that reads and writes them as protobuf enum varints. getValue gives
 * the number for encoding. fromValue resolves a decoded number and returns null for any number
 * without a constant.
 */
package com.peltara.change.events.threat;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum Classification implements WireEnum {
  ROOT_ENABLER(1),
  RISKWARE(2),
  ADWARE(3),
  CHARGEWARE(4),
  DATA_LEAK(5),
  TROJAN(6),
  WORM(7),
  VIRUS(8),
  EXPLOIT(9),
  BACKDOOR(10),
  BOT(11),
  APP_DROPPER(12),
  CLICK_FRAUD(13),
  SPAM(14),
  SPYWARE(15),
  SURVEILLANCEWARE(16),
  VULNERABILITY(17),
  /**
   * An ordinary member numbered 18, not a default; no constant has the number 0.
   */
  UNKNOWN(18),
  ROOT_JAILBREAK(19),
  CONNECTIVITY(20),
  TOLL_FRAUD(21),
  SIDELOADED_APP(22),
  ACTIVE_MITM(23),
  BLACKLISTED_APP(24),
  ROGUE_WIFI(25),
  NON_APP_STORE_SIGNER(26),
  ACCESS_CONTROL_VIOLATION(27),
  NO_DEVICE_LOCK(28),
  OUT_OF_DATE_OS(29),
  OUT_OF_DATE_ASPL(30),
  VPN_NOT_ENABLED(31),
  PCP_DISABLED(32),
  UNENCRYPTED(33),
  DEVELOPER_MODE_ENABLED(34),
  USB_DEBUGGING_ENABLED(35),
  UNKNOWN_SOURCES_ENABLED(36),
  AGENT_OUTDATED(37),
  MALICIOUS_CONTENT(38),
  OFFENSIVE_CONTENT(39),
  PHISHING_CONTENT(40),
  BLACKLISTED_CONTENT(41),
  GATEWAY_ADDRESS_CHANGE(42),
  PORT_SCAN(43),
  SECURE_DNS_NOT_ENABLED(44),
  STORAGE_PERMISSION_NOT_ACCEPTED(45),
  NOTIFICATION_PERMISSION_NOT_ACCEPTED(46),
  PCP_PAUSED(47),
  SMISHING_PERMISSIONS_NOT_ACCEPTED(48),
  DEVICE_ADMIN_NOT_ACTIVATED(49);

  public static final ProtoAdapter<Classification> ADAPTER = new ProtoAdapter_Classification();

  /**
   * The number written on the wire; it must stay unique and agree with the matching case in
   * fromValue.
   */
  public final int value;

  private Classification(int value) {
    this.value = value;
  }

  /**
   * Each constant has its own case, so a new constant also needs a matching case here, or its
   * number decodes as null. For example, 31 returns VPN_NOT_ENABLED, while 0 or 50 return null.
   */
  public static Classification fromValue(int value) {
    switch(value) {
    case 1: return ROOT_ENABLER;
    case 2: return RISKWARE;
    case 3: return ADWARE;
    case 4: return CHARGEWARE;
    case 5: return DATA_LEAK;
    case 6: return TROJAN;
    case 7: return WORM;
    case 8: return VIRUS;
    case 9: return EXPLOIT;
    case 10: return BACKDOOR;
    case 11: return BOT;
    case 12: return APP_DROPPER;
    case 13: return CLICK_FRAUD;
    case 14: return SPAM;
    case 15: return SPYWARE;
    case 16: return SURVEILLANCEWARE;
    case 17: return VULNERABILITY;
    case 18: return UNKNOWN;
    case 19: return ROOT_JAILBREAK;
    case 20: return CONNECTIVITY;
    case 21: return TOLL_FRAUD;
    case 22: return SIDELOADED_APP;
    case 23: return ACTIVE_MITM;
    case 24: return BLACKLISTED_APP;
    case 25: return ROGUE_WIFI;
    case 26: return NON_APP_STORE_SIGNER;
    case 27: return ACCESS_CONTROL_VIOLATION;
    case 28: return NO_DEVICE_LOCK;
    case 29: return OUT_OF_DATE_OS;
    case 30: return OUT_OF_DATE_ASPL;
    case 31: return VPN_NOT_ENABLED;
    case 32: return PCP_DISABLED;
    case 33: return UNENCRYPTED;
    case 34: return DEVELOPER_MODE_ENABLED;
    case 35: return USB_DEBUGGING_ENABLED;
    case 36: return UNKNOWN_SOURCES_ENABLED;
    case 37: return AGENT_OUTDATED;
    case 38: return MALICIOUS_CONTENT;
    case 39: return OFFENSIVE_CONTENT;
    case 40: return PHISHING_CONTENT;
    case 41: return BLACKLISTED_CONTENT;
    case 42: return GATEWAY_ADDRESS_CHANGE;
    case 43: return PORT_SCAN;
    case 44: return SECURE_DNS_NOT_ENABLED;
    case 45: return STORAGE_PERMISSION_NOT_ACCEPTED;
    case 46: return NOTIFICATION_PERMISSION_NOT_ACCEPTED;
    case 47: return PCP_PAUSED;
    case 48: return SMISHING_PERMISSIONS_NOT_ACCEPTED;
    case 49: return DEVICE_ADMIN_NOT_ACTIVATED;
    default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final class ProtoAdapter_Classification extends EnumAdapter<Classification> {
    public ProtoAdapter_Classification() {
      // The identity argument is null, so there is no default constant; decoding a number that
      // fromValue does not know throws EnumConstantNotFoundException for the caller to handle.
      super(Classification.class, Syntax.PROTO_2, null);
    }

    @Override
    public Classification fromValue(int value) {
      // Delegates so that the adapter and direct callers share one mapping.
      return Classification.fromValue(value);
    }
  }
}
