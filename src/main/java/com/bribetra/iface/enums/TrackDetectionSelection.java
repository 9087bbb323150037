/*
 * Three track detection selections numbered 0 to 2 in declaration order. equalsInt and
 * getNativeValue use the number, while equalsStr uses the constant name ignoring case.
 */
package com.bribetra.iface.enums;

import mapping.EnumValueMapper;

public enum TrackDetectionSelection implements EnumValueMapper.NativeEnum {

  LAST( 0 ),

  LAST_DISCOVERY( 1 ),

  BEST_DISCOVERY( 2 );

  private final int cval;

  TrackDetectionSelection(int cval) {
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
