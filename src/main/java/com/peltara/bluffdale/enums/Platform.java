/*
 * Identifies the client platform as a proto2 enum and decodes wire numbers through a Wire adapter
 * that delegates to the static fromValue.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum Platform implements WireEnum {
  ANDROID(12000),
  IOS(12001),
  /**
   * Declared last but numbered 9999, so its ordinal 2 differs from its wire value; only value
   * round-trips through fromValue.
   */
  PLATFORM_UNKNOWN(9999);

  public static final ProtoAdapter<Platform> ADAPTER = new PlatformAdapter();

  public final int value;

  Platform(int value) {
    this.value = value;
  }

  @Override 
  public int getValue() {
    return value;
  }

  public static Platform fromValue(int value) {
    switch (value) {
      case 9999: return PLATFORM_UNKNOWN;
      case 12000: return ANDROID;
      case 12001: return IOS;
      // Numbers such as 12002 return null, not PLATFORM_UNKNOWN.
      default: return null;
    }
  }

  public static final class PlatformAdapter extends EnumAdapter<Platform> {
    public PlatformAdapter() {
      super(Platform.class, Syntax.PROTO_2, null);
    }

    @Override public final Platform fromValue(int value) {
      return Platform.fromValue(value);
    }
  }
}
