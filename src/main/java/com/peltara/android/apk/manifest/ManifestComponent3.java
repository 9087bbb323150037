/*
 * Base for components such as Application2, Provider2, Receiver and Service2. It holds the owning
 * ApplicationElement and fills the inherited name and icon, falling back to that owner's values.
 * parseCommonAttributes requires a name attribute and calls the superclass version before it reads
 * the exported flag. The exported default is true exactly when getIntentFilters returns a
 * non-empty list at that moment.
 */
package com.peltara.android.apk.manifest;

import java.util.LinkedList;
import java.util.Optional;

import app.strings.NativeCore;
import com.peltara.android.xml.AttributeName;
import com.peltara.android.xml.NortaDexPullParser;
import com.peltara.android.xml.ResourceValueFormatter;
import com.peltara.android.xml.XmlAttribute;

/**
 * Represents an android component that has common attributes and can contain intent filters, such as
 * services, broadcast receivers and content providers.
 */
public abstract class ManifestComponent3
  extends ManifestComponent2
{
  public final ApplicationElement manifest;

  public final LinkedList intentFilters2;

  public ManifestComponent3(ApplicationElement manifest)
  {
    this.manifest = manifest;
    this.intentFilters2 = new LinkedList();
  }

  @Override
  public void parseChild(NortaDexPullParser parser)
  {
    String tagName = parser.getName();
    if(NativeCore.d(1612487511).equals(tagName))
    {
      this.intentFilters2.add(IntentFilter2.parse(parser, this));
    }
  }

  @Override
  public final void parseCommonAttributes(NortaDexPullParser parser)
  {
    parser.getAttributeString(AttributeName.NAME)
      .orElseThrow(ManifestComponent3::missingNameError);
    // The name field takes the label attribute and falls back to the owner's name when the
    // attribute is absent.
    this.name = (String)parser.getAttributeString(AttributeName.LABEL)
      .orElse(this.manifest.name);
    // The icon is resolved through resolveValue. If it is missing or resolves to null, the owner's
    // icon is used instead.
    this.icon = (Optional)parser.findAttributeByResId(AttributeName.ICON)
      .flatMap(attribute -> resolveValue(parser, (XmlAttribute)attribute));
    if(!this.icon.isPresent())
    {
      this.icon = this.manifest.icon;
    }
    super.parseCommonAttributes(parser);
    ((Boolean)parser.getAttributeBoolean(AttributeName.EXPORTED)
      .orElse(!this.getIntentFilters()
          .isEmpty())).booleanValue();
  }

  public LinkedList getIntentFilters()
  {
    return this.intentFilters2;
  }

  /**
   * A typed value is formatted against the parser's resource table; otherwise the display value is
   * used. Either way, a null result becomes an empty Optional.
   */
  public static Optional resolveValue(NortaDexPullParser parser, XmlAttribute attribute)
  {
    if(attribute.typedValue != null)
    {
      return Optional.ofNullable(new ResourceValueFormatter(parser.resourceTable)
          .format(attribute.typedValue));
    }
    else
    {
      return Optional.ofNullable(attribute.displayValue());
    }
  }

  public static MissingAttributeException missingNameError()
  {
    return new MissingAttributeException(AttributeName.NAME);
  }
}
