/*
 * Three tracking speed modes with lowercase strings; unlike the detection modes, there is no
 * accurate_server value.
 */
package com.bribetra.iface.enums;

public enum TrackSpeedAccuracyMode {

  ACCURATE ("accurate"),
  BALANCED ("balanced"),
  FAST ("fast");

  private final String cval;

  TrackSpeedAccuracyMode(String cval) {
    this.cval = cval;
  }

  public boolean equalsStr(String str) {
    return str.equalsIgnoreCase(this.cval);
  }

  @Override
  public String toString() {
    return cval;
  }

}
