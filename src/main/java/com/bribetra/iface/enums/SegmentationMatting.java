/*
 * Two matting settings whose strings carry a matting_ prefix; toString returns the string, and
 * equalsStr matches it ignoring case.
 */
package com.bribetra.iface.enums;

public enum SegmentationMatting {

  OFF ("matting_off"),
  GLOBAL ("matting_global");

  private final String str;

  SegmentationMatting(String str) {
    this.str = str;
  }

  public boolean equalsStr(String str) {
    return str.equalsIgnoreCase(this.str);
  }

  @Override
  public String toString() {
    return str;
  }
}
