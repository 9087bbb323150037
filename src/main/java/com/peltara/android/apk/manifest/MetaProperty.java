/*
 * Parses one element into a MetaProperty. The name is required, and MissingAttributeException is
 * thrown when it is absent; the value is the optional value attribute, returned by getValue.
 */
package com.peltara.android.apk.manifest;

import java.util.Optional;

import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;

public final class MetaProperty
{
  public String name;
  /**
   * An empty Optional when the element has no value attribute; null only on an instance not built
   * by parse.
   */
  public Optional<String> value;

  public static MetaProperty parse(NortaDexPullParser parser)
  {
    MetaProperty metaData = new MetaProperty();
    metaData.name = (String)parser.getAttributeString(AttributeName.NAME)
      .orElseThrow(MetaProperty::missingNameError);
    parser.getAttributeString(AttributeName.RESOURCE);
    metaData.value = parser.getAttributeString(AttributeName.VALUE);
    return metaData;
  }

  public static MissingAttributeException missingNameError()
  {
    return new MissingAttributeException(AttributeName.NAME);
  }

  public final Optional<String> getValue()
  {
    return this.value;
  }
}
