/*
 * Numbers each scan scope from 1 to 10 in declaration order and converts between those codes and
 * constants, with a Wire adapter that decodes through the static lookup.
 */
package com.peltara.security.events.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/**
 * scope of scan
 */
public enum ScanScope implements WireEnum {
  /**
   * Scheduled scan for all installed app
   */
  ALL_INSTALLED_APPS_SCHEDULED_SCAN(1),

  ALL_INSTALLED_APPS_OTA_SCAN(2),

  /**
   * Manual scan for all installed app
   */
  ALL_INSTALLED_APPS_MANUAL_SCAN(3),

  INSTALL_APP_SCAN(4),

  UPGRADE_APP_SCAN(5),

  INTERSTITIAL_SCAN(6),

  /**
   * Scan single file
   */
  SINGLE_FILE_SCAN(7),

  ALL_FILES_SCAN(8),

  SMS_SCAN(9),

  UNKNOWN_SCAN(10);

  public static final ProtoAdapter<ScanScope> ADAPTER = new ProtoAdapter_ScanScope();

  /**
   * Wire code; here it equals ordinal() plus one, but getValue and the switch use this field, so
   * reordering constants keeps codes stable.
   */
  public final int value;

  private ScanScope(int value) {
    this.value = value;
  }

  public static ScanScope fromValue(int value) {
    switch (value) {
      case 1: return ALL_INSTALLED_APPS_SCHEDULED_SCAN;
      case 2: return ALL_INSTALLED_APPS_OTA_SCAN;
      case 3: return ALL_INSTALLED_APPS_MANUAL_SCAN;
      case 4: return INSTALL_APP_SCAN;
      case 5: return UPGRADE_APP_SCAN;
      case 6: return INTERSTITIAL_SCAN;
      case 7: return SINGLE_FILE_SCAN;
      case 8: return ALL_FILES_SCAN;
      case 9: return SMS_SCAN;
      case 10: return UNKNOWN_SCAN;
      // Any code below 1 or above 10 returns null; UNKNOWN_SCAN is reached only by the code 10
      // itself.
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  /**
   * Adapter exposed as ADAPTER; its fromValue forwards to the static lookup.
   */
  public static final class ProtoAdapter_ScanScope extends EnumAdapter<ScanScope> {
    public ProtoAdapter_ScanScope() {
      super(
          ScanScope.class, // type
          Syntax.PROTO_2, // syntax
          null // identity
      );
    }

    @Override public final ScanScope fromValue(int value) {
      return ScanScope.fromValue(value);
    }
  }
}
