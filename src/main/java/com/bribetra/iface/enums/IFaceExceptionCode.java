/*
 * Result codes as integers: OK is 0, codes 101 to 199 name a generic category, and specific codes
 * sit in blocks of a hundred. A specific code divided by 100 equals its generic code minus 100.
 * For example, PARAM_NOT_FOUND 412 gives 4 and pairs with PARAM_GENERIC 104, while OTHER_IMGPROC
 * 9901 gives 99 and pairs with OTHER_GENERIC 199.
 */
package com.bribetra.iface.enums;

import mapping.EnumValueMapper;

public enum IFaceExceptionCode implements EnumValueMapper.NativeEnum {

  UNKNOWN (-1),  // Special
  OK (0),
  GENERIC (101),
  MEMORY_GENERIC (102),
  INIT_GENERIC(103),
  PARAM_GENERIC (104),
  IO_GENERIC (105),
  LICENSE_GENERIC (106),
  ALGORITHM_GENERIC (107),
  VERIFICATION_GENERIC (108),
  TRACKING_GENERIC (109),
  LIVENESS_GENERIC (110),
  OTHER_GENERIC (199),

  MEMORY_READ_FROM_NULL (201),
  INIT_SOLVER (301),
  INIT_NO_DETECTION (302),
  INIT_TRACK_HANDLER (303),
  PARAM_KEYPOINT (401),
  PARAM_IMAGE_FORMAT (402),
  PARAM_DETECTION_SIZE (403),
  PARAM_NORM (404),
  PARAM_OUT_OF_IMAGE (405),
  PARAM_INDEX_OUT (406),
  PARAM_BUFFER_SIZE (407),
  PARAM_READ_ONLY (408),
  PARAM_NO_SCORE (409),
  PARAM_CONDITION_SYNTAX (410),
  PARAM_INVALID_PARAM_VALUE (411),
  PARAM_NOT_FOUND (412),
  PARAM_ITEM (413),
  PARAM_TRACKING_MASK (414),
  IO_SAVE_FAILS (501),
  LICENSE_ALREADY_INITIALIZED (601),
  LICENSE_ALREADY_UNINITIALIZED (602),
  ALGORITHM_UNINITIALIZED (701),
  ALGORITHM_WRONG_PARAM (702),
  ALGORITHM_NOT_AVAILABLE (703),
  ALGORITHM_IMPOSSIBLE_TO_SOLVE (704),
  VERIFICATION_VERSION (801),
  VERIFICATION_INCOMPATIBLE (802),
  VERIFICATION_CORRUPTED (803),
  TRACKING_DETECTION_NOT_AVAILABLE (901),
  TRACKING_INCONSISTENT_IMAGE_DIMENSIONS (902),
  TRACKING_WRONG_SETTING (903),
  LIVENESS_DOT_POSITION_REDUNDANT_DEFINITION (1001),
  LIVENESS_DOT_POSITION_NOT_VALID (1002),
  OTHER_IMGPROC (9901),
  OTHER_DATPROC(9902);
  
  /**
   * The codes are not contiguous, so this value differs from ordinal() and is the one to compare
   * against raw codes.
   */
  private final int cval;
  
  IFaceExceptionCode ( int cval ) {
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
