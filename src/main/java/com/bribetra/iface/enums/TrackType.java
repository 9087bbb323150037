/*
 * Track target types numbered 0 to 2 in declaration order. equalsInt and getNativeValue use the
 * number, while equalsStr uses the constant name ignoring case.
 */
package com.bribetra.iface.enums;

import mapping.EnumValueMapper;

public enum TrackType implements EnumValueMapper.NativeEnum {

  GENERAL_RECT(0),

  FACE(1),

  BODY(2);

  private final int cval;

  TrackType(int cval) {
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
