/*
 * Three segmentation output types as lowercase strings, returned by toString and matched by
 * equalsStr ignoring case.
 */
package com.bribetra.iface.enums;

public enum SegmentationImageType {

  MASK ("mask"),
  MASKED ("masked"),
  MASKED_ALPHA ("masked_alpha");

  private final String cval;

  SegmentationImageType(String cval) {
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
