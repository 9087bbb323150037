/*
 * Reads a string attribute with a default and a boolean flag defaulting to false from the current
 * element. It then consumes tokens until token 3 arrives at the starting stack depth, reading a
 * flag that defaults to true on each matching child. Nothing is returned, so for callers its
 * effect is that the parser is advanced past the element.
 */
package com.peltara.android.apk.manifest;

import app.strings.NativeCore;
import com.peltara.android.xml.NortaDexPullParser;

public final class ApplicationInfo2
{
  public static void parse(NortaDexPullParser parser)
  {
    parser.findAttributeValue(null, NativeCore.d(1397993540))
      .orElse(NativeCore.d(1086250893));
    ((Boolean)parser.findUnnamespacedAttribute(NativeCore.d(1018312181)).orElse(Boolean.FALSE)).booleanValue();
    int depth = parser.elementStack.size();
    int token;
    for(token = parser.next(); token != 3 || parser.elementStack.size() != depth; token = parser.next())
    {
      if(token == 2)
      {
        String tagName = parser.getName();
        if(NativeCore.d(1837468955).equals(tagName))
        {
          ((Boolean)parser.findUnnamespacedAttribute(NativeCore.d(1250777629)).orElse(Boolean.TRUE)).booleanValue();
        }
      }
    }
  }
}
