/*
 * Five track states numbered 0 to 4 in declaration order, so each value equals its ordinal;
 * equalsStr matches the constant name ignoring case.
 */
package com.bribetra.iface.enums;

import mapping.EnumValueMapper;

public enum TrackState implements EnumValueMapper.NativeEnum {

  CLEAN( 0 ),

  TRACKED( 1 ),

  SUSPEND( 2 ),

  COVERED( 3 ),

  LOST( 4 );

  private final int cval;

  TrackState(int cval) {
    this.cval = cval;
  }

  @Override
  public boolean equalsInt(int i) {
    return i == this.cval;
  }

  public boolean equalsStr(String str) {
    return str.equalsIgnoreCase(this.name());
  }

  public int getNativeValue() {
    return cval;
  }
}
