/*
 * Facial keypoint identifiers: UNKNOWN is -1 and the face points run from 0 to 22 in declaration
 * order. equalsInt and getNativeValue work on these numbers, while equalsStr compares the constant
 * name ignoring case.
 */
package com.bribetra.iface.enums;

import mapping.EnumValueMapper;

public enum KeypointID implements EnumValueMapper.NativeEnum {

  // special
  UNKNOWN ( -1 ),
  // face
  // eyes
  FACE_RIGHT_EYE_OUTER_CORNER ( 0 ),
  FACE_RIGHT_EYE_CENTRE(1),
  FACE_RIGHT_EYE_INNER_CORNER( 2 ),
  FACE_LEFT_EYE_INNER_CORNER( 3 ),
  FACE_LEFT_EYE_CENTRE(4),
  FACE_LEFT_EYE_OUTER_CORNER( 5 ),

  // nose
  FACE_NOSE_ROOT( 6 ),
  FACE_NOSE_RIGHT_BOTTOM( 7 ),
  FACE_NOSE_TIP( 8 ),
  FACE_NOSE_LEFT_BOTTOM( 9 ),
  FACE_NOSE_BOTTOM( 10 ),

  // mouth
  FACE_MOUTH_RIGHT_CORNER( 11 ),
  FACE_MOUTH_CENTER( 12 ),
  FACE_MOUTH_LEFT_CORNER( 13 ),
  FACE_MOUTH_UPPER_EDGE( 14 ),
  FACE_MOUTH_LOWER_EDGE( 15 ),

  // eyebrows
  FACE_RIGHT_EYEBROW_OUTER_END( 16 ),
  FACE_RIGHT_EYEBROW_INNER_END( 17 ),
  FACE_LEFT_EYEBROW_INNER_END( 18 ),
  FACE_LEFT_EYEBROW_OUTER_END( 19 ),

  // horizontal and vertical edges of detected ROI (Region of Interest)
  FACE_RIGHT_EDGE( 20 ),
  FACE_CHIN_TIP( 21  ),
  FACE_LEFT_EDGE( 22  );

  /**
   * Because UNKNOWN comes first at -1, ordinal() is one higher than this value for every constant;
   * FACE_NOSE_TIP has ordinal 9 and value 8.
   */
  private final int cval;

  KeypointID ( int cval ) {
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
