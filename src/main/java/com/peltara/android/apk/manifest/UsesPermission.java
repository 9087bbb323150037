/*
 * Requires the name attribute and throws MissingAttributeException when it is absent. It then
 * reads the maximum SDK version attribute through getAttributeBooleanOrDefault.
 */
package com.peltara.android.apk.manifest;

import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class UsesPermission
{
  public static UsesPermission parse(NortaDexPullParser parser)
  {
    UsesPermission permission = new UsesPermission();
    parser.getAttributeString(AttributeName.NAME)
      .orElseThrow(UsesPermission::missingNameError);
    parser.getAttributeBooleanOrDefault(AttributeName.MAX_SDK_VERSION, Boolean.valueOf(true));
    return permission;
  }

  public static MissingAttributeException missingNameError()
  {
    return new MissingAttributeException(AttributeName.NAME);
  }
}
