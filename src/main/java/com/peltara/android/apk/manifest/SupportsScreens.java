/*
 * Requires both screen size and screen density attributes on the current element. Size is checked
 * first, so an element lacking both reports size in its MissingAttributeException. The two factory
 * methods build these exceptions for the orElseThrow calls.
 */
package com.peltara.android.apk.manifest;

import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class SupportsScreens
{
  public static SupportsScreens parse(NortaDexPullParser parser)
  {
    SupportsScreens supportsScreens = new SupportsScreens();
    parser.getAttributeString(AttributeName.SCREEN_SIZE)
      .orElseThrow(SupportsScreens::missingScreenSizeError);
    parser.getAttributeString(AttributeName.SCREEN_DENSITY)
      .orElseThrow(SupportsScreens::missingScreenDensityError);
    return supportsScreens;
  }

  public static MissingAttributeException missingScreenSizeError()
  {
    return new MissingAttributeException(AttributeName.SCREEN_SIZE);
  }

  public static MissingAttributeException missingScreenDensityError()
  {
    return new MissingAttributeException(AttributeName.SCREEN_DENSITY);
  }
}
