/*
 * Assigns each detection source a wire code from 1 to 4 and converts between constant and code,
 * with a Wire adapter that delegates decoding to the static lookup.
 */
package com.peltara.security.events.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum DetectionSource implements WireEnum {
  APP_SCAN_DETECTION(1),

  INTERSTITIAL_SCAN_DETECTION(2),

  FILE_SCAN_DETECTION(3),

  SECURITY_TELEMETRY(4);

  public static final ProtoAdapter<DetectionSource> ADAPTER = new ProtoAdapter_DetectionSource();

  public final int value;

  private DetectionSource(int value) {
    this.value = value;
  }

  /**
   * Resolves a code through the switch; 0, 5 or any negative code returns null.
   */
  public static DetectionSource fromValue(int value) {
    switch (value) {
      case 1: return APP_SCAN_DETECTION;
      case 2: return INTERSTITIAL_SCAN_DETECTION;
      case 3: return FILE_SCAN_DETECTION;
      case 4: return SECURITY_TELEMETRY;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  /**
   * Adapter exposed as ADAPTER; its fromValue forwards to the static lookup, so both paths share
   * one mapping.
   */
  public static final class ProtoAdapter_DetectionSource extends EnumAdapter<DetectionSource> {
    public ProtoAdapter_DetectionSource() {
      super(
          DetectionSource.class, // type
          Syntax.PROTO_2, // syntax
          null // identity
      );
    }

    @Override public final DetectionSource fromValue(int value) {
      return DetectionSource.fromValue(value);
    }
  }
}
