/*
 * Five crop method names, each a lowercase string that toString returns and equalsStr compares
 * ignoring case; Enum.valueOf still expects the uppercase constant name.
 */
package com.bribetra.iface.enums;

public enum FaceCropMethodValue {

  TOKEN_FRONTAL ("token_frontal"),

  FULL_FRONTAL ("full_frontal"),

  FULL_FRONTAL_EXTENDED ("full_frontal_extended"),

  TOKEN_NOT_FRONTAL ("token_not_frontal"),

  TOKEN_FRONTAL_EXTENDED("token_frontal_extended");

  private final String cval;

  FaceCropMethodValue(String cval) {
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
