/*
 * Checks that the current element has both label and name attributes and throws
 * MissingAttributeException otherwise; description and icon are also read. Label is checked first,
 * so an element missing both reports the label.
 */
package com.peltara.android.apk.manifest;

import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

/**
 * Represents things that have a name, label, description, and icon.
 */
public final class DescribedItem
{
  public static DescribedItem parse(NortaDexPullParser parser)
  {
    DescribedItem permissionGroup = new DescribedItem();
    parser.getAttributeString(AttributeName.DESCRIPTION);
    parser.getAttributeString(AttributeName.ICON);
    parser.getAttributeString(AttributeName.LABEL)
      .orElseThrow(DescribedItem::missingLabelError);
    parser.getAttributeString(AttributeName.NAME)
      .orElseThrow(DescribedItem::missingNameError);
    return permissionGroup;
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
