/*
 * Reads the screen-support attributes of the current element and returns nothing. The resizeable,
 * small-screen and normal-screen flags default to true. The large, extra-large and density flags
 * and three width limits are read without defaults, and no attribute is required.
 */
package com.peltara.android.apk.manifest;

import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class ScreenConfig
{
  public static void parse(NortaDexPullParser parser)
  {
    ((Boolean)parser.getAttributeBoolean(AttributeName.RESIZEABLE).orElse(Boolean.TRUE)).booleanValue();
    ((Boolean)parser.getAttributeBoolean(AttributeName.SMALL_SCREENS).orElse(Boolean.TRUE)).booleanValue();
    ((Boolean)parser.getAttributeBoolean(AttributeName.NORMAL_SCREENS).orElse(Boolean.TRUE)).booleanValue();
    parser.getAttributeBoolean(AttributeName.LARGE_SCREENS);
    parser.getAttributeBoolean(AttributeName.XLARGE_SCREENS);
    parser.getAttributeBoolean(AttributeName.ANY_DENSITY);
    parser.getAttributeString(AttributeName.REQUIRES_SMALLEST_WIDTH_DP);
    parser.getAttributeString(AttributeName.COMPATIBLE_WIDTH_LIMIT_DP);
    parser.getAttributeString(AttributeName.LARGEST_WIDTH_LIMIT_DP);
  }
}
