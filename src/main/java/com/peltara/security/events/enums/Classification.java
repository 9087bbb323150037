/*
 * Maps each threat classification to a fixed integer wire code and back, and supplies a Wire
 * adapter that encodes a constant by its code and decodes a code through the static lookup. The
 * codes are sparse and do not follow declaration order, so the enum's ordinal never stands in for
 * the code.
 */
package com.peltara.security.events.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum Classification implements WireEnum {
  /**
   * Declared first yet carries 8999, one below RISKWARE's 9000; codes 2, 3, 1004 and 1007 belong
   * to no constant.
   */
  UNKNOWN_RISKWARE(8999),

  RISKWARE(9000),

  ROOT_ENABLER(1),

  ADWARE(2003),

  CHARGEWARE(1008),

  DATA_LEAK(4),

  HACKING_TOOL(5),

  INFORMATIONAL(6),

  NON_MOBILE_THREAT(7),

  PROXY(8),

  FRAUDWARE(9),

  TROJAN(1001),

  WORM(1002),

  VIRUS(1003),

  EXPLOIT(1005),

  BACKDOOR(1006),

  BOT(1009),

  TOLL_FRAUD(1010),

  APP_DROPPER(1011),

  CLICK_FRAUD(1012),

  SPAM(1013),

  BANKING_TROJAN(1014),

  CODE_LOADER(1015),

  CRYPTO_STEALER(1016),

  DATALOGGER(1017),

  FAKE_APP(1018),

  MALWARE_PACKER(1019),

  MESSAGE_RELAY(1020),

  MINEWARE(1021),

  PHISHING(1022),

  RANSOMWARE(1023),

  SCAREWARE(1024),

  SCREEN_LOCKER(1025),

  SPY(2001),

  SURVEILLANCE(2002),

  VULNERABILITY(3001),

  BLACKLISTED_APP(4001);

  public static final ProtoAdapter<Classification> ADAPTER = new ProtoAdapter_Classification();

  /**
   * Wire code for the constant; getValue and the adapter read this field, not ordinal().
   */
  public final int value;

  private Classification(int value) {
    this.value = value;
  }

  /**
   * Reverse lookup by code, for example 1014 gives BANKING_TROJAN; each constant needs its own
   * case here, or decoding its code yields null.
   */
  public static Classification fromValue(int value) {
    switch (value) {
      case 9000: return RISKWARE;
      case 1: return ROOT_ENABLER;
      case 2003: return ADWARE;
      case 1008: return CHARGEWARE;
      case 4: return DATA_LEAK;
      case 5: return HACKING_TOOL;
      case 6: return INFORMATIONAL;
      case 7: return NON_MOBILE_THREAT;
      case 8: return PROXY;
      case 9: return FRAUDWARE;
      case 1001: return TROJAN;
      case 1002: return WORM;
      case 1003: return VIRUS;
      case 1005: return EXPLOIT;
      case 1006: return BACKDOOR;
      case 1009: return BOT;
      case 1010: return TOLL_FRAUD;
      case 1011: return APP_DROPPER;
      case 1012: return CLICK_FRAUD;
      case 1013: return SPAM;
      case 1014: return BANKING_TROJAN;
      case 1015: return CODE_LOADER;
      case 1016: return CRYPTO_STEALER;
      case 1017: return DATALOGGER;
      case 1018: return FAKE_APP;
      case 1019: return MALWARE_PACKER;
      case 1020: return MESSAGE_RELAY;
      case 1021: return MINEWARE;
      case 1022: return PHISHING;
      case 1023: return RANSOMWARE;
      case 1024: return SCAREWARE;
      case 1025: return SCREEN_LOCKER;
      case 2001: return SPY;
      case 2002: return SURVEILLANCE;
      case 3001: return VULNERABILITY;
      case 4001: return BLACKLISTED_APP;
      case 8999: return UNKNOWN_RISKWARE;
      // Codes with no constant, such as 1004, give null rather than an exception.
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  /**
   * Hands decoding to the static lookup so the adapter and direct callers resolve codes the same
   * way.
   */
  public static final class ProtoAdapter_Classification extends EnumAdapter<Classification> {
    public ProtoAdapter_Classification() {
      super(
          Classification.class, // type
          Syntax.PROTO_2, // syntax
          null // identity
      );
    }

    @Override public final Classification fromValue(int value) {
      return Classification.fromValue(value);
    }
  }
}
