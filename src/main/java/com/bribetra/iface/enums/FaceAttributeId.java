/*
 * Numeric identifiers of face attributes, numbered from SHARPNESS at 0 through LAST_ITEM at 38, so
 * each value equals the constant's ordinal. equalsInt matches a raw integer and getNativeValue
 * returns it. equalsStr matches the constant name ignoring case, so the names used in
 * ConditionString terms can be looked up here.
 */
package com.bribetra.iface.enums;

import mapping.EnumValueMapper;

public enum FaceAttributeId implements EnumValueMapper.NativeEnum {

  SHARPNESS (0),
  BRIGHTNESS (1),
  CONTRAST (2),
  UNIQUE_INTENSITY_LEVELS (3),
  SHADOW (4),
  NOSE_SHADOW (5),
  SPECULARITY (6),
  EYE_GAZE (7),
  EYE_STATUS_R (8),
  EYE_STATUS_L (9),
  GLASS_STATUS (10),
  HEAVY_FRAME (11),
  MOUTH_STATUS (12),
  BACKGROUND_UNIFORMITY (13),
  AGE (14),
  RED_EYE_R (15),
  RED_EYE_L (16),
  ROLL (17),
  YAW (18),
  PITCH (19),
  GENDER (20),
  SEGMENTATION_MASK (21),
  CROP (22),
  TEMPLATE (23),
  EYE_DISTANCE (24),
  FACE_CONFIDENCE (25),
  FACE_VERIFICATION_CONFIDENCE (26),
  FACE_RELATIVE_AREA (27),
  FACE_RELATIVE_AREA_IN_IMAGE (28),

  ROLL_ANGLE (29),
  PITCH_ANGLE (30),
  YAW_ANGLE (31),
  FACE_SIZE (32),
  PASSIVE_LIVENESS (33),
  MASK (34),
  PASSIVE_LIVENESS_DISTANT (35),
  TINTED_GLASSES (36),
  PASSIVE_LIVENESS_MOIRE (37),

  /**
   * Its value 38 equals the number of attributes listed before it.
   */
  LAST_ITEM (38);
  
  private final int cval;
  
  FaceAttributeId ( int cval ) {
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
