/*
 * Three thread management modes as lowercase strings; toString gives the string, and equalsStr
 * compares it ignoring case and throws on null.
 */
package com.bribetra.iface.enums;

public enum ThreadManagementMode {

  SINGLE ("single"),
  MAX_PARALLEL ("max_parallel"),
  MIN_MEMORY ("min_memory");

  private final String str;

  ThreadManagementMode(String str) {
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
