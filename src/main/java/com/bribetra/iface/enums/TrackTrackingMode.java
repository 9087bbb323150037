/*
 * Two tracking modes whose strings are full dotted keys under track.tracking_mode, returned by
 * toString and matched whole by equalsStr.
 */
package com.bribetra.iface.enums;

public enum TrackTrackingMode {

  OBJECT_TRACKING ("track.tracking_mode.object_tracking"),
  LIVENESS_DOT ("track.tracking_mode.liveness_dot");

  private final String cval;

  TrackTrackingMode(String cval) {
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
