/*
 * Liveness states numbered 0 to 4: NOT_STARTED, then the four pairings of finished or in progress
 * with enough or not enough. The finished states take lower numbers than the in-progress ones.
 */
package com.bribetra.iface.enums;

import mapping.EnumValueMapper;

public enum LivenessState implements EnumValueMapper.NativeEnum {

    NOT_STARTED( 0 ),
    FINISHED_NOT_ENOUGH( 1 ),
    FINISHED_ENOUGH( 2 ),
    INPROGRESS_NOT_ENOUGH( 3 ),
    INPROGRESS_ENOUGH ( 4 );

  private final int cval;

  LivenessState ( int cval ) {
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
