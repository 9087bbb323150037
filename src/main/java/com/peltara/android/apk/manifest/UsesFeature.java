/*
 * Reads an optional name, a required flag that defaults to true, and a GL ES version integer that
 * defaults to 65536. No attribute is mandatory, so nothing is thrown here.
 */
package com.peltara.android.apk.manifest;

import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class UsesFeature
{
  public static UsesFeature parse(NortaDexPullParser parser)
  {
    UsesFeature result = new UsesFeature();
    parser.getAttributeString(AttributeName.NAME);
    ((Boolean)parser.getAttributeBoolean(AttributeName.REQUIRED)
      .orElse(Boolean.TRUE)).booleanValue();
    ((Integer)parser.getAttributeBooleanOrDefault(
      AttributeName.GL_ES_VERSION, Boolean.valueOf(true))
      .orElse(Integer.valueOf(65536))).intValue();
    return result;
  }
}
