/*
 * Holds two public static integer tables of 22 entries each, declared side by side with matching
 * lengths; no logic lives here, and any code using them reads the values by index.
 */
package com.peltara.security.crypto;

public final class CipherConstants {
  /**
   * Contains 22 values, the same count as multiply, so a shared index from 0 to 21 stays in range
   * for both arrays.
   */
  public final static int[] bitRandomization = new int[] {
                                                      -2131387329, 1062847478, 425041855, 1793444800,
                                                      -663724021, 1536114154, 945289763,
                                                      -1358721265, -441069495, 1716518239, -1897147761,
                                                      -1931901495, -137372419, -789196337, -628015744,
                                                      1278407368, 504748784, -609930506,
                                                      -379605509, 975224473, -176976441, -1766724430
                                                      };

  /**
   * Also 22 values, read by index; the table is built once when the class initialises.
   */
  public final static int[] multiply = new int[] {
                                                        -702021252, 582219639, 1365856104, 1763797053,
                                                        -1146621897, -1095588564, -1702053019, 698681953,
                                                        -1544336281, 879331122, 1224537714, -798354220,
                                                        957000166, 1214636329, 509501853,
                                                        437118199, -653655845, -1215715299,
                                                        -249758396, -529161732, -931663137, 785986624
                                                        };
}
