/*
 * Parses one element into a Permission. It requires the name attribute and throws
 * MissingAttributeException when that is absent. Description, group, icon and label are then read,
 * with the label defaulting to the name, and the protection level is read as a list split on a
 * separator string.
 */
package com.peltara.android.apk.manifest;

import java.util.Arrays;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class Permission
{
  public String name;

  public static Permission parse(NortaDexPullParser parser)
  {
    Permission result = new Permission();
    result.name = (String)parser.getAttributeString(AttributeName.NAME)
      .orElseThrow(Permission::missingNameError);
    parser.getAttributeString(AttributeName.DESCRIPTION);
    parser.getAttributeString(AttributeName.PERMISSION_GROUP);
    parser.getAttributeString(AttributeName.ICON);
    parser.getAttributeString(AttributeName.LABEL)
      .orElse(result.name);
    // An empty protection-level list selects a one-element default list.
    if(parser.getAttributeList(AttributeName.PROTECTION_LEVEL, NativeCore.d(1911825873)).isEmpty())
    {
      Arrays.asList(new String[]{NativeCore.d(1777923687)});
    }
    return result;
  }

  public static MissingAttributeException missingNameError()
  {
    return new MissingAttributeException(AttributeName.NAME);
  }
}
