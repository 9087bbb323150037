/*
 * Checks that the current element has label and name attributes, label first, and throws
 * MissingAttributeException for the first one missing. Icon is read but is optional.
 */
package com.peltara.android.apk.manifest;

import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

/**
 * Represents things that have a name, label and icon attributes.
 */
public final class NamedItem
{
  public static NamedItem parse(NortaDexPullParser parser)
  {
    NamedItem result = new NamedItem();
    parser.getAttributeString(AttributeName.ICON);
    parser.getAttributeString(AttributeName.LABEL)
      .orElseThrow(NamedItem::missingLabelError);
    parser.getAttributeString(AttributeName.NAME)
      .orElseThrow(NamedItem::missingNameError);
    return result;
  }

  public static MissingAttributeException missingNameError()
  {
    return new MissingAttributeException(AttributeName.NAME);
  }

  public static MissingAttributeException missingLabelError()
  {
    return new MissingAttributeException(AttributeName.LABEL);
  }
}
