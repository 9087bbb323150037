/*
 * Copies the first count entries of a fixed four-entry code table into a new array.
 */
package com.peltara.networksecurity.network.captiveportal;

public final class IntArrayCopies {
  public static final int[] defaultCodes = { 1, 2, 3, 4 };

  public static int[] copyPrefix(int count) {
    int[] arrayOfInt = new int[count];
    // The copy length is the new array's length, so a count above four throws
    // IndexOutOfBoundsException.
    System.arraycopy(defaultCodes, 0, arrayOfInt, 0, arrayOfInt.length);
    return arrayOfInt;
  }

}
