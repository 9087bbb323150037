/*
 * Requires the name attribute and throws MissingAttributeException when it is absent. It also
 * reads a required flag that defaults to true when the attribute is missing.
 */
package com.peltara.android.apk.manifest;

import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class UsesLibrary
{
  public static UsesLibrary parse(NortaDexPullParser parser)
  {
    UsesLibrary usesLibrary = new UsesLibrary();
    parser.getAttributeString(AttributeName.NAME)
      .orElseThrow(UsesLibrary::missingNameError);
    ((Boolean)parser.getAttributeBoolean(AttributeName.REQUIRED)
      .orElse(Boolean.TRUE)).booleanValue();
    return usesLibrary;
  }

  public static MissingAttributeException missingNameError()
  {
    return new MissingAttributeException(AttributeName.NAME);
  }
}
